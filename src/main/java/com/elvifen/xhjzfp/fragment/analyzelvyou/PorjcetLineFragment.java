/*
 * Shows county-wide tourism project construction investment: a line chart of project count per
 * category with totals, above a list of the categories. initView posts the first request and, on
 * code "100", hands the data to renderChart, sets the overlay to Empty or Success, and refills
 * projectList. A RefreshEvent2 whose isRefresh is true repeats the request and redraws.
 * renderChart sorts the data in place, so the list and the chart share that order, and it attaches
 * the chart header only once. The EventBus subscription and the view binding both end in
 * onDestroyView, so callbacks check the views for null first.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.ProjectTouruAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.event.RefreshEvent2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouListBean;
import com.elvifen.xhjzfp.javabean.SortOrder;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PorjcetLineFragment extends BaseFrgment {
    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    private List<Integer> colors = new ArrayList<>();
    private ProjectTouruAdapter adapter;
    /**
     * Refilled with clear and addAll, so the adapter keeps showing this same instance.
     */
    private List<LvyouListBean.DataBean> projectList = new ArrayList<>();
    /**
     * headView is added on each first-load success. pieHeaderView is added by renderChart only
     * while it has no parent.
     */
    private View headView;
    /**
     * onEventMainThread also reads this field, so it relies on initView having stored it.
     */
    private LoginBean.DataBean userBean;
    private TextView moneyText;
    private TextView numText;
    private LineChartView lineChartView;
    private View pieHeaderView;

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return layoutInflater.inflate(R.layout.project_piefragment, viewGroup, false);
    }

    @Override
    public void initData() {
        colors.add(Color.rgb(255, 64, 73));
        colors.add(Color.rgb(114, 178, 1));
        colors.add(Color.rgb(171, 120, 186));
        colors.add(Color.rgb(0, 201, 170));
        colors.add(Color.rgb(8, 169, 242));
        colors.add(Color.rgb(255, 140, 17));
        colors.add(Color.rgb(11, 114, 211));
        colors.add(Color.rgb(79, 205, 96));
        EventBus.getDefault().register(this);

        // The adapter is built on projectList itself, so changes made to that list later are what
        // the adapter shows.
        adapter = new ProjectTouruAdapter(R.layout.item_lvyouxiangmut, projectList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);
        mRecycleview.setAdapter(adapter);

        // Both headers are inflated with no parent so they can be attached to the adapter. The
        // chart and the two text views are looked up inside the chart header, not in the fragment
        // layout.
        pieHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.projecthead_pie, null);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_xiangmu, null);
        lineChartView= ButterKnife.findById(pieHeaderView, R.id.head_line);
        numText = ButterKnife.findById(pieHeaderView, R.id.tv_num);
        moneyText = ButterKnife.findById(pieHeaderView, R.id.tv_money);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TourProjectActivity.class);
                intent.putExtra("type1", "项目建设投入");
                // position indexes projectList directly, and that list is in the sorted order that
                // renderChart produced.
                intent.putExtra("type2", projectList.get(position).getType2());
                intent.putExtra("code","");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // Stored in a field so the refresh handler can send the same credentials.
        userBean = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/xhtpgj/Server/Api/lvyou/county_detail")
                .params("user_id", userBean.getUser_id())
                .params("access_token", userBean.getAccess_token())
                .params("type", "项目建设投入")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // the views are unbound when the user left before the reply came
                        if (mLoadinglyout == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            // Only code "100" is handled; any other code leaves the overlay and
                            // the list as they were.
                            if (code.equals("100")){
                                Gson gson = new Gson();
                                LvyouListBean bean = gson.fromJson(s, LvyouListBean.class);
                                List<LvyouListBean.DataBean> data = bean.getData();
                                // renderChart sorts data in place before the list is refilled, so
                                // projectList receives the items in chart order.
                                renderChart(data);
                                // An empty list still goes through renderChart, which then shows
                                // zero totals and a chart with no points.
                                if (data.size()==0){
                                    mLoadinglyout.setStatus(LoadingLayout.Empty);
                                }else {
                                    mLoadinglyout.setStatus(LoadingLayout.Success);
                                }

                                // a new view (the pager made it again) loads the list anew
                                projectList.clear();
                                projectList.addAll(data);
                                // headView goes in at header index 1, after the chart header that
                                // renderChart has just added.
                                adapter.addHeaderView(headView,1);
                                adapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onMyClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @Bind fields from the returned view. onDestroyView unbinds them, and
        // after that they read null.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once unbound, mLoadinglyout is null, which is what both reply callbacks check before
        // touching any view.
        ButterKnife.unbind(this);
        // initData registers again when the pager makes a new view
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent2 event) {
        // An event whose flag is false does nothing.
        if (event.isRefresh()) {
            com.lzy.okgo.OkGo.post("https://api.example/xhtpgj/Server/Api/lvyou/county_detail")
                    .params("user_id", userBean.getUser_id())
                    .params("access_token", userBean.getAccess_token())
                    .params("type", "项目建设投入")
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (mLoadinglyout == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                if (code.equals("100")){
                                    // Unlike the first load, a successful refresh always shows
                                    // Success, even for empty data, and does not add headView
                                    // again.
                                    mLoadinglyout.setStatus(LoadingLayout.Success);
                                    Gson gson = new Gson();
                                    LvyouListBean bean = gson.fromJson(s, LvyouListBean.class);
                                    List<LvyouListBean.DataBean> data = bean.getData();
                                    renderChart(data);
                                    projectList.clear();
                                    projectList.addAll(data);
                                    adapter.notifyDataSetChanged();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void renderChart(List<LvyouListBean.DataBean> data) {
        // The totals are summed before sorting; order doesn't affect a sum.
        float numSum = 0;
        float moneySum = 0;
        for (int i = 0; i < data.size(); i++) {
            numSum += Float.parseFloat(data.get(i).getNum());
        }
        for (int i = 0; i < data.size(); i++) {
            moneySum += Float.parseFloat(data.get(i).getMoney());
        }
        List<PointValue> values = new ArrayList<>();
        List<AxisValue> xAxisValues = new ArrayList<>();
        try {
            //排序
            Collections.sort(data, new SortOrder());
            for (int i = 0; i < data.size(); i++) {
                AxisValue value = new AxisValue(i);
                // Labels count from 1 while x positions count from 0. For example, three items
                // give points at x 0, 1 and 2, labelled "1", "2" and "3".
                value.setLabel("" + (i + 1));
                xAxisValues.add(value);
            }
            for (int i = 0; i < data.size(); i++) {
                // Each point's height is the project count. Its label stacks the category, the
                // count and the money on separate lines.
                PointValue pointValue = new PointValue(i, Float.parseFloat(data.get(i).getNum()));
                pointValue.setLabel(data.get(i).getType2() + "\n项目数:" + data.get(i).getNum() + "\n资金投入:" + data.get(i).getMoney()+"万元");
                values.add(pointValue);
            }
            // The casts truncate: counts summing to 12.7 show as 12, and the same applies to the
            // money total.
            numText.setText("项目数量:" + (int) numSum + "个");
            moneyText.setText("总计投入:" + (int) moneySum + "万元");

            //-----------折线图数据------------
            Line line = new Line(values).setColor(Color.parseColor("#CB1C23"));
            line.setPointRadius(4);
            line.setStrokeWidth(2);
            List<Line> lines = new ArrayList<>();
            line.setShape(ValueShape.CIRCLE);
            line.setHasLabels(true);
            lines.add(line);
            LineChartData lineData = new LineChartData();
            lineData.setLines(lines);

            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.BLACK);
            axisX.setTextSize(10);
            axisX.setMaxLabelChars(10);
            axisX.setValues(xAxisValues);
            lineData.setAxisXBottom(axisX);

            // This still takes effect because axisX is the same object lineData holds, and
            // lineData reaches the chart only later, in setLineChartData.
            axisX.setHasLines(true);

            Axis axisY = new Axis();
            axisY.setTextColor(Color.BLACK);
            axisY.setTextSize(10);
            lineData.setAxisYLeft(axisY);

            //-----------折线图------------------
            lineChartView.setInteractive(true);
            //类型
            lineChartView.setZoomType(ZoomType.HORIZONTAL);
            // Zoom works horizontally only and goes no further than twice; scrolling of the
            // surrounding container is enabled horizontally as well.
            lineChartView.setMaxZoom(2.0f);
            //展示类型
            lineChartView.setContainerScrollEnabled(true,ContainerScrollType.HORIZONTAL);
            lineChartView.setLineChartData(lineData);
            lineChartView.setVisibility(View.VISIBLE);

            // After the first render the header already has a parent, so a refresh redraws the
            // same chart instead of adding a second copy.
            if (pieHeaderView.getParent() == null) {
                adapter.addHeaderView(pieHeaderView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
