/*
 * Shows how many projects of one first-level type a town has, as a vertical list with an optional
 * column-chart header. initData reads the type name and town code from the launching intent and
 * wires the adapter, header and row clicks. loadData posts them with the stored user's id and
 * token, appends the returned items to projectList and, unless the type is 产业增收, passes them to
 * buildChart. A list row and a chart column both open TourProjectActivity with the same four
 * extras.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.tour.ProjectAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouProjectBean;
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
import org.json.JSONObject;

/**
 * 按一级类型展示项目个数列表，除产业增收外头部展示柱状图；
 * 就业培训的柱状图标签显示受益人口，其他显示年增长以及受益人口
 */

public class TourOtherActivity extends BaseActivity {
    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    private ProjectAdapter projectAdapter;
    /**
     * Backing list shared with projectAdapter; loadData only appends to it, so the adapter must be
     * notified after each addAll.
     */
    private List<LvyouProjectBean.DataBean> projectList = new ArrayList<>();
    private View headerView;
    private ColumnChartView chartView;
    /**
     * Palette for chart columns, filled in initData; buildChart picks entry i % size, so it must
     * be non-empty before a chart is built.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * First-level type name and town code from the launching intent; both go to the server, and
     * typeName also decides whether a chart is built and how its labels read.
     */
    private String typeName,townCode;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_tour_other);
    }

    @Override
    public void initData() {
        //初始化表格形状生成颜色集合
        colors.add(Color.rgb(255, 64, 73));
        // Eight colors in all: with nine items the ninth column (i = 8) gets index 8 % 8 = 0 and
        // reuses the first red.
        colors.add(Color.rgb(114, 178, 1));
        colors.add(Color.rgb(171, 120, 186));
        colors.add(Color.rgb(0, 201, 170));
        colors.add(Color.rgb(8, 169, 242));
        colors.add(Color.rgb(255, 140, 17));
        colors.add(Color.rgb(11, 114, 211));
        colors.add(Color.rgb(79, 205, 96));
        //拿一级类型名
        typeName = getIntent().getStringExtra("typename");
        townCode = getIntent().getStringExtra("town_code");
        projectAdapter = new ProjectAdapter(R.layout.item_lvyouxiangmuchanye, projectList, typeName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);
        mRecycleview.setAdapter(projectAdapter);
        // Inflated without a parent so it can be attached later through addHeaderView; the chart
        // view is then found by id inside this header.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_column, null);
        chartView = (ColumnChartView) ButterKnife.findById(headerView, R.id.head_colunm);
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(TourOtherActivity.this,TourProjectActivity.class);
                intent.putExtra("type2",projectList.get(position).getType2());
                intent.putExtra("code",projectList.get(position).getTown_code());
                intent.putExtra("type1",typeName);
                intent.putExtra("code_type","1");
                startActivity(intent);

            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        new TitleBar2(this).setTitle("项目个数").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        LoginBean.DataBean user =  LoginStorage.getInstance(this).getUserData();
        OkGo.post("https://server.example/Server/Api/lvyou/projectListByType")
                .params("user_id",user.getUser_id())
                .params("access_token",user.getAccess_token())
                .params("type1",typeName)
                .params("town_code",townCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only a response whose code field is the string 100 is parsed;
                            // another code leaves list and chart untouched, and a body without
                            // code throws JSONException, which is just printed.
                            if (json.getString("code").equals("100")){
                                // The same body is parsed a second time with Gson to get typed
                                // items.
                                LvyouProjectBean lvyouProjectBean = new Gson().fromJson(s, LvyouProjectBean.class);
                                List<LvyouProjectBean.DataBean> list = lvyouProjectBean.getData();
                                projectList.addAll(list);
                                // 产业增收 gets no chart and therefore no header; every other type
                                // builds one from this response's items only.
                                if (!typeName.equals("产业增收")){
                                    buildChart(list);
                                }

                                // Runs after buildChart, so the header and the appended rows are
                                // drawn together.
                                projectAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onMyClick(View v) {

    }

    /**
     * 构造表格并添加为列表头部
     */
    private void buildChart(final List<LvyouProjectBean.DataBean> list) {
        // With an empty list no chart data is set, but the header is still added below.
        if (list.size()>0){
            List<Column> columns = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i =0;i<list.size();i++){
                List<SubcolumnValue> values = new ArrayList<>();
                // Each column holds one subcolumn whose height is num parsed from text, e.g. num
                // "12" gives 12f, colored with palette entry i % 8.
                SubcolumnValue value = new SubcolumnValue(Float.parseFloat(list.get(i).getNum()), colors.get(i%colors.size()));
                // 就业培训 labels show only the beneficiary count; other types get two lines, annual
                // growth in yuan and then the beneficiary count, e.g. "年增长:500元\n覆盖受益人口:30人".
                if (typeName.equals("就业培训")){
                    value.setLabel("覆盖受益人口:"+list.get(i).getPersons()+"人");
                }else {

                    value.setLabel("年增长:"+list.get(i).getMoney()+"元" + "\n"+"覆盖受益人口:"+list.get(i).getPersons()+"人");
                }
                values.add(value);
                Column column = new Column(values);
                columns.add(column);
                column.setHasLabels(true);
                // AxisValue(i) puts the second-level type name under column i, since columns sit
                // at positions 0, 1, 2, ... in the order they were added.
                axisValues.add(new AxisValue(i).setLabel(list.get(i).getType2()));
            }
            Axis axisX = new Axis(axisValues);
            axisX.setTextColor(R.color.backtitle);
            axisX.setTextSize(16);
            ColumnChartData data = new ColumnChartData(columns);
            data.setAxisXBottom(axisX);
            chartView.setColumnChartData(data);
            // columnIndex equals the list index because columns were added in list order, so a tap
            // opens the same screen as the matching list row.
            chartView.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                    Intent intent = new Intent(TourOtherActivity.this,TourProjectActivity.class);
                    intent.putExtra("type2",list.get(columnIndex).getType2());
                    intent.putExtra("code",list.get(columnIndex).getTown_code());
                    intent.putExtra("type1",typeName);
                    intent.putExtra("code_type","1");
                    startActivity(intent);

                }

                @Override
                public void onValueDeselected() {

                }
            });
        }
        // Runs on every successful load of a non-产业增收 type and attaches headerView to the
        // adapter's header area.
        projectAdapter.addHeaderView(headerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
