/*
 * Shows tourism project-construction investment: initView posts the user id, access token and a
 * fixed type1 to the project list service, and a reply with code "100" fills both a pie chart
 * inside a list header and the list itself. The reply handler relies on the palette, adapter and
 * header views that initList builds. Tapping a list row or a pie slice opens TourProjectActivity
 * with the fixed type1 and that project's type2 and town code. Views are bound in onCreateView and
 * unbound in onDestroyView, and the reply handler checks for the unbound state before touching any
 * view.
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
import com.elvifen.xhjzfp.adpter.tour.ProjectAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouProjectBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PorjcetPieFragment extends BaseFrgment {


    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    /**
     * Backing data for the adapter, kept in reply order so a pie slice's arcIndex is also its row
     * index here.
     */
    private List<LvyouProjectBean.DataBean> projectList = new ArrayList<>();
    private PieChartView pieChartView;
    private View headerView;
    private TextView numTextView;
    private TextView moneyTextView;
    private ProjectAdapter projectAdapter;
    /**
     * Slice palette of eight colours, reused in a cycle by slice index.
     */
    private List<Integer> colorList = new ArrayList<>();

    public PorjcetPieFragment() {
        super();
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.project_piefragment, container, false);
    }

    @Override
    public void initList() {

        //初始化颜色
        colorList.add(Color.rgb(255, 64, 73));
        colorList.add(Color.rgb(114, 178, 01));
        colorList.add(Color.rgb(171, 120, 186));
        colorList.add(Color.rgb(0, 201, 170));
        colorList.add(Color.rgb(8, 169, 242));
        colorList.add(Color.rgb(255, 140, 17));
        colorList.add(Color.rgb(11, 114, 211));
        colorList.add(Color.rgb(79, 205, 96));
        // The adapter gets projectList, which the reply handler later fills in place before
        // calling notifyDataSetChanged.
        projectAdapter = new ProjectAdapter(R.layout.item_lvyouxiangmut, projectList, "");
        //设置列表的item
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);
        mRecycleview.setAdapter(projectAdapter);
        // The header is inflated with no parent and only attached to the adapter at the end of
        // renderPieChart.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.projecthead_pie, null);
        pieChartView = ButterKnife.findById(headerView, R.id.head_pie);
        numTextView = ButterKnife.findById(headerView, R.id.tv_num);
        moneyTextView = ButterKnife.findById(headerView, R.id.tv_money);
        // Reads projectList at click time, so the row clicked maps to the data loaded by the
        // reply.
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TourProjectActivity.class);
                intent.putExtra("type1", "项目建设投入");
                intent.putExtra("type2", projectList.get(position).getType2());
                intent.putExtra("code", projectList.get(position).getTown_code());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initView() {
        // The stored login supplies the user id and access token sent with the request.
        LoginBean.DataBean user = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://service.example/app/Server/Api/lvyou/projectListByType")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("type1", "项目建设投入")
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
                            // Any other code leaves the loading layout and the list as they were;
                            // malformed JSON is only logged by the catch below.
                            if (code.equals("100")) {

                                LvyouProjectBean lvyouProjectBean = new Gson().fromJson(s, LvyouProjectBean.class);
                                List<LvyouProjectBean.DataBean> data = lvyouProjectBean.getData();
                                // An empty list sets Empty and a non-empty list sets Success.
                                if (data.size() == 0) {
                                    mLoadinglyout.setStatus(LoadingLayout.Empty);
                                } else {
                                    mLoadinglyout.setStatus(LoadingLayout.Success);
                                }
                                // The chart is built before projectList is filled, but the slice
                                // listener only reads projectList when touched, by which time the
                                // rows are there.
                                renderPieChart(data);
                                projectList.addAll(data);
                                projectAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onMyClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sums num and money over all rows, gives each row a slice sized by its num and labelled with
     * type2 and its share, shows the totals in the header texts, and attaches the header to the
     * list.
     */
    private void renderPieChart(List<LvyouProjectBean.DataBean> data) {
        try {
            NumberFormat numberFormat = NumberFormat.getInstance();
            // Caps percentages at two decimals, e.g. a share of 1/3 prints as 33.33.
            numberFormat.setMaximumFractionDigits(2);
            List<SliceValue> values = new ArrayList<>();
            float sum = 0;
            //求出总数
            for (int i = 0; i < data.size(); i++) {
                sum = sum + Float.parseFloat(data.get(i).getNum());
            }
            float sumMoney = 0;
            for (int i = 0; i < data.size(); i++) {
                sumMoney = sumMoney + Float.parseFloat(data.get(i).getMoney());
            }
            // With no positive total a single grey-red slice of value 1 stands in, so the chart
            // still draws a full circle instead of dividing by zero.
            if (sum > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // Example: nums 3 and 1 give sum 4, so the first share is 0.75 and its label
                    // ends in "75%".
                    float share = Float.parseFloat(data.get(i).getNum()) / sum;
                    String percent = numberFormat.format(share * 100);
                    // i % 8 picks the colour, so the ninth slice reuses the first colour.
                    SliceValue value = new SliceValue(Float.parseFloat(data.get(i).getNum()), colorList.get(i % colorList.size()));
                    value.setLabel(data.get(i).getType2() + percent + "%");
                    values.add(value);
                }
            } else {
                SliceValue value = new SliceValue(1, Color.rgb(237, 74, 75));
                value.setLabel("总数为0");
                values.add(value);
            }
            // The int cast truncates, so a total of 12.7 shows as 12.
            numTextView.setText("项目数量:" + ((int) sum) + "个");
            moneyTextView.setText("总计投入:" + ((int) sumMoney) + "万元");
            PieChartData pieChartData = new PieChartData(values);
            pieChartData.setHasCenterCircle(true);
            pieChartData.setCenterCircleColor(Color.WHITE);
            // The white centre circle covers a fifth of the radius, turning the pie into a ring.
            pieChartData.setCenterCircleScale(0.2f);
            pieChartData.setValueLabelTextSize(8);
            pieChartData.setHasLabels(true);
            pieChartData.setHasLabelsOnlyForSelected(false);
            pieChartData.setValueLabelBackgroundColor(ChartUtils.pickColor());
            // Turns the chart to 4 degrees with animation.
            pieChartView.setChartRotation(4, true);
            pieChartView.setPieChartData(pieChartData);
            pieChartView.setVisibility(View.VISIBLE);
            pieChartView.setOnValueTouchListener(new PieChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int arcIndex, SliceValue value) {
                    // the placeholder slice shown for an empty list has no project behind it
                    if (arcIndex >= projectList.size()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), TourProjectActivity.class);
                    intent.putExtra("type1", "项目建设投入");
                    intent.putExtra("type2", projectList.get(arcIndex).getType2());
                    intent.putExtra("code", projectList.get(arcIndex).getTown_code());
                    startActivity(intent);
                }

                @Override
                public void onValueDeselected() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught failure, so the header is attached with whatever texts and
        // chart were set before the error.
        projectAdapter.addHeaderView(headerView);
    }

}
