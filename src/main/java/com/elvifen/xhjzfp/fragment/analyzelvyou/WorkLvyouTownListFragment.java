/*
 * Shows town-level rows for one category in a vertical list, with a column chart as the list
 * header. newInstance stores url, type, town code and house flag in the arguments, and initData
 * reads them back. initData then inflates the chart header, picks the row layout by type and calls
 * setupRecycleView, which posts one request with the stored login data. On result code "100" the
 * rows are appended to dataList, the loading layout goes to Success or Empty, and one of the two
 * draw methods builds one column per row and attaches the header. Tapping a column shows a toast
 * for the row at the same index.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.LvyouTownShowAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouTownBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 乡镇级别的列表页面
 */
public class WorkLvyouTownListFragment extends BaseFrgment {
    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleLayout;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * Column chart shown in the list header.
     */
    private ColumnChartView columnChart;
    private LvyouTownShowAdapter adapter;
    /**
     * Rows taken from the server response; both chart methods walk this list, so column i always
     * belongs to row i.
     */
    private List<LvyouTownBean.DataBean> dataList = new ArrayList<>();
    /**
     * Header holding the chart; inflated in initData and added to the list only after a chart has
     * been drawn.
     */
    private View headView;
    private String url;
    private String type;
    private String townCode;
    private boolean houseFlag;
    private LoginBean.DataBean userInfo;
    /**
     * Palette filled in initData; a column takes colors.get(i % colors.size()), so with eight
     * entries the ninth row (i = 8) reuses the first colour.
     */
    private List<Integer> colors = new ArrayList<>();

    /**
     * Stores the arguments under the keys initData reads back; a key renamed on only one side
     * gives null for the strings and false for the house flag.
     */
    public static WorkLvyouTownListFragment newInstance(String url, String type, String townCode, boolean houseFlag) {
        WorkLvyouTownListFragment fragment = new WorkLvyouTownListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putString("town_code", townCode);
        bundle.putBoolean("house", houseFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The inflated layout must hold recycle_layout and layout_loadinglayout, because the
        // binder requires both ids.
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, attachToRoot);
    }

    @Override
    public void initData() {
        // Eight colours, reused in order by column index in both chart methods.
        colors.add(Color.rgb(255, 64, 73));
        colors.add(Color.rgb(114, 178, 1));
        colors.add(Color.rgb(171, 120, 186));
        colors.add(Color.rgb(0, 201, 170));
        colors.add(Color.rgb(8, 169, 242));
        colors.add(Color.rgb(255, 140, 17));
        colors.add(Color.rgb(11, 114, 211));
        colors.add(Color.rgb(79, 205, 96));

        // Precondition: the arguments must be set as newInstance does, and type must be non-null,
        // because equals is called on it below.
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        townCode = getArguments().getString("town_code");
        houseFlag = getArguments().getBoolean("house", false);

        // Inflated with a null parent so it can be given to the list as a header later; the chart
        // inside is looked up once and reused by both draw methods.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_pie, null);
        columnChart = ButterKnife.findById(headView, R.id.head_pie);

        // Only the "项目建设投入" category uses the item_lvyouincome row layout; every other type uses
        // item_lvyouwork, and both branches then start the request.
        if (type.equals("项目建设投入")) {
            adapter = new LvyouTownShowAdapter(getContext(), R.layout.item_lvyouincome, dataList, type, townCode, houseFlag);
            setupRecycleView(adapter);
        } else {
            adapter = new LvyouTownShowAdapter(getContext(), R.layout.item_lvyouwork, dataList, type, townCode, houseFlag);
            setupRecycleView(adapter);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Sets up a vertical list with load-more turned off, sends one POST for this type and town,
     * and attaches the adapter; the response arrives later through the callback.
     */
    private void setupRecycleView(final LvyouTownShowAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setLoadingMoreEnabled(false);

        // Login data is read each time the list is set up; its user id and access token go with
        // the request.
        userInfo = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post(url)
                .params("type", type)
                .params("user_id", userInfo.getUser_id())
                .params("code", townCode)
                .params("access_token", userInfo.getAccess_token())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Only result code "100" is handled; for any other code the callback
                            // does nothing, and a JSONException from reading the code is only
                            // printed.
                            if (JsonResponseParser.parseResultCode(s).equals("100")) {
                                LvyouTownBean lvyouTownBean = new Gson().fromJson(s, LvyouTownBean.class);
                                // Status follows the size of the returned list: zero rows shows
                                // Empty, otherwise Success.
                                if (lvyouTownBean.getData().size() > 0) {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                                } else {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
                                }
                                // Rows are appended to any already present rather than replacing
                                // them, then the adapter is told the data changed.
                                dataList.addAll(lvyouTownBean.getData());
                                adapter.notifyDataSetChanged();
                                // The "就业培训" category charts each row's num as a count; every
                                // other type charts its money value.
                                if (type.equals("就业培训")) {
                                    drawTrainingChart(columnChart, dataList);
                                } else {
                                    drawMoneyChart(columnChart, dataList, type);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the refresh animation; no new request is sent and the
                // rows stay as they are.
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Set after the request is queued; rows appear once the callback adds them and calls
        // notifyDataSetChanged.
        mRecycleLayout.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View view) {

    }

    /**
     * Builds one single-value column per row from its money string, labels the x axis from 1 to n,
     * installs a tap listener, then adds the chart header to the list. With three rows the axis
     * reads 1, 2, 3 and the columns use the first three palette colours.
     */
    private void drawMoneyChart(ColumnChartView chart, final List<LvyouTownBean.DataBean> dataList, final String type) {
        try {
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();

            for (int i = 0; i < (dataList.size()); i++) {
                List<SubcolumnValue> values = new ArrayList<>();
                // Float.parseFloat throws for a null or non-numeric money value; the catch below
                // then shows the exception message as a toast.
                values.add(new SubcolumnValue(Float.parseFloat(dataList.get(i).getMoney()), colors.get(i % colors.size())));
                Column column = new Column(values);
                columns.add(column);
                column.setHasLabels(false);
                // The axis value sits at x = i but is labelled i + 1, so the first column reads
                // "1".
                axisValues.add(new AxisValue(i).setLabel("" + (i + 1)));
            }
            Axis axisX = new Axis(axisValues);
            //设置x轴字体
            axisX.setTextColor(R.color.backtitle);
            axisX.setTextSize(16);
            ColumnChartData data = new ColumnChartData(columns);
            data.setAxisXBottom(axisX);
            chart.setColumnChartData(data);

            chart.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                    // columnIndex equals the row index in dataList because columns are added in
                    // list order. The (int) cast drops the fraction, so 12.7 shows as 12.
                    if (type.equals("项目建设投入")) {
                        // Investment rows are named by getType2 with the unit 万元; every other type
                        // uses the village name with the unit 元.
                        ToastUtils.showShortToast(dataList.get(columnIndex).getType2() + ":" + (int) value.getValue() + "万元");
                    } else {
                        ToastUtils.showShortToast(dataList.get(columnIndex).getVillage_name() + ":" + (int) value.getValue() + "元");
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });
            // Reached only if building the chart did not throw, so a parse failure leaves the list
            // without a header.
            mRecycleLayout.addHeaderView(headView);
        } catch (Exception e) {
            ToastUtils.showShortToast(e.getMessage());
        }

    }

    /**
     * Same construction as drawMoneyChart but from each row's num string; the toast reports the
     * village name with a training count.
     */
    private void drawTrainingChart(ColumnChartView chart, final List<LvyouTownBean.DataBean> dataList) {
        try {
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();

            for (int i = 0; i < (dataList.size()); i++) {
                List<SubcolumnValue> values = new ArrayList<>();
                // A null or non-numeric num throws here, the message is toasted, and no header is
                // added.
                values.add(new SubcolumnValue(Float.parseFloat(dataList.get(i).getNum()), colors.get(i % colors.size())));
                Column column = new Column(values);
                columns.add(column);
                column.setHasLabels(false);
                axisValues.add(new AxisValue(i).setLabel("" + (i + 1)));
            }
            Axis axisX = new Axis(axisValues);
            //设置x轴字体
            axisX.setTextColor(R.color.backtitle);
            axisX.setTextSize(16);
            ColumnChartData data = new ColumnChartData(columns);
            data.setAxisXBottom(axisX);
            chart.setColumnChartData(data);

            chart.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {

                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                    ToastUtils.showShortToast(dataList.get(columnIndex).getVillage_name() + "培训次数:" + (int) value.getValue() + "次");
                }

                @Override
                public void onValueDeselected() {

                }
            });
            mRecycleLayout.addHeaderView(headView);
        } catch (Exception e) {
            ToastUtils.showShortToast(e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycleLayout.removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
