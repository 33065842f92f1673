/*
 * Shows one town's figures as a column chart and a pie chart, both placed in the header of a
 * refreshable list. createView inflates the header and finds both charts in it. initData reads the
 * town code from the arguments, hands it to a presenter that has this fragment as its view, and
 * sets up the list. setupViews attaches the header and the adapter. When showData receives a
 * town's data, it marks loading as done and rebuilds both charts from the counts. Pull-to-refresh
 * and load-more only end their spinners.
 */
package com.elvifen.xhjzfp.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.town.TownAdapter;
import com.elvifen.xhjzfp.api.BigDataPresenter;
import com.elvifen.xhjzfp.api.BigDataView;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.TowngetOneBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 大数据RecycleVIew的fragment
 * 内含RecycleVIew的headerView为饼状图和柱状图
 * 实现饼状图和柱状图的展示和数据的加载
 */
public class BigDataFragment extends BaseFrgment implements BigDataView {
    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleLayout;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * Both chart views live in the header view, not in the layout that createView returns.
     */
    private PieChartView pieChart;
    private ColumnChartView columnChart;
    private TownAdapter bigDataAdapter;
    private View chartHeaderView;
    private String townCode;
    private BigDataPresenter bigDataPresenter;
    private List<TowngetOneBean> dataList=new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
        //初始化HeaderView
        chartHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.itme_bigdata_chart, null);
        // The charts are looked up on chartHeaderView because they are not part of the fragment's
        // own layout.
        columnChart = (ColumnChartView) chartHeaderView.findViewById(R.id.bigdata_columnChart);
        pieChart = (PieChartView) chartHeaderView.findViewById(R.id.bigdata_piechart);
        return view;
    }

    @Override
    public void initData() {
        //得到乡镇code
        townCode = getArguments().getString("code");
        // Passing this fragment as the presenter's view lets the presenter reach showData, the
        // BigDataView method that takes a town's data.
        bigDataPresenter = new BigDataPresenter(this, getContext());
        bigDataPresenter.setTownCode(townCode);
        // The adapter is given the chart header's layout id as its item layout, along with
        // dataList.
        bigDataAdapter =new TownAdapter(getContext(),R.layout.itme_bigdata_chart,dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(layoutManager);
        //设置刷新和加载更多的进度条样式
        mRecycleLayout.setRefreshProgressStyle(15);
        mRecycleLayout.setLoadingMoreProgressStyle(15);
        // Neither callback loads anything; each only ends its spinner right away.
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//刷新回调
                mRecycleLayout.refreshComplete();// 刷新完成
            }
            @Override
            public void onLoadMore() {//加载更多回调
                mRecycleLayout.loadMoreComplete();//加载完毕
            }
        });

    }


    @Override
    public void initView() {

    }


    /**
     * Depends on createView having already built chartHeaderView and on initData having built
     * bigDataAdapter.
     */
    @Override
    public void setupViews() {
        //加载头部
        mRecycleLayout.addHeaderView(chartHeaderView);
        //给RecycleView设置adapter
        mRecycleLayout.setAdapter(bigDataAdapter);
    }

    @Override
    public void onMyClick(View v) {
    }


    /**
     * 销毁时释放butterKnife的View与注解的路由关系
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is how showData detects a reply that arrives
        // after the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Expects townBean.getData() to be non-null, along with its yipi and type parts, because all
     * three are dereferenced without checks.
     */
    @Override
    public void showData(TowngetOneBean townBean) {
        // the views are unbound when the user left before the reply came
        if (mLayoutLoadinglayout == null) {
            return;
        }
        //加载数据并更改界面loading状态
        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
        //显示柱状图
        buildColumnChart(townBean);
        //显示饼状图
        buildPieChart(townBean);
    }

    /**
     * 搭建柱状图
     */
    private void buildColumnChart(TowngetOneBean dataBean) {
        //X轴的标准数组
        String[] columnStandardArray = new String[]{"生产就业", "移民搬迁", "低保兜底", "医疗扶持", "灾后重建", "教育资助", "旅游开发"};
        // The seven counts follow the label order above, so values.get(i) belongs with
        // columnStandardArray[i].
        List<Integer> values = new ArrayList<>();
        TowngetOneBean.DataBean.YipiBean yipi = dataBean.getData().getYipi();
        values.add(count(yipi.getShengchan()));
        values.add(count(yipi.getYimin()));
        values.add(count(yipi.getDibao()));
        values.add(count(yipi.getYiliao()));
        values.add(count(yipi.getZaihou()));
        values.add(count(yipi.getJiaoyu()));
        values.add(count(yipi.getLvyou()));

        //柱状图的X轴数据
        List<AxisValue> axisXValue = new ArrayList<>();
        //循环设置X轴的坐标值，添加到AxisValue中
        for (int i = 0; i < columnStandardArray.length; i++) {
            // AxisValue i sits under column i, so each label lines up with its column by index;
            // index 0 puts the first category under the first column.
            axisXValue.add(new AxisValue(i).setLabel(columnStandardArray[i]));
        }

        //柱状图的Y轴的值(SubcolumnValue)
        List<Column> columns = new ArrayList<>();

        for (int i = 0; i < columnStandardArray.length; i++) {
            List<SubcolumnValue> subListValue = new ArrayList<>();
            // Each column has a single subcolumn whose height is that category's count, drawn in a
            // color from ChartUtils.pickColor.
            subListValue.add(new SubcolumnValue(values.get(i), ChartUtils.pickColor()));
            Column column = new Column(subListValue);

            column.setHasLabels(true);
            // Value labels show on every column at all times, not only on a selected one.
            column.setHasLabelsOnlyForSelected(false);
            //把柱子添加到集合中
            columns.add(column);
        }
        //得到最终的柱状图数据
        ColumnChartData data = new ColumnChartData(columns);

        //设置X,Y轴的属性，然后把这些设置好的属性放置到data中
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.RED);//设置颜色
        axisX.setTextSize(10);
        axisX.setValues(axisXValue);
        //把X轴放入data中
        data.setAxisXBottom(axisX);
        // This call still takes effect after setAxisXBottom, because data holds this same Axis
        // object; the same applies to the Y axis settings below.
        axisX.setHasLines(true);

        Axis axisY = new Axis();
        axisY.setName("数据总量");//设置名称
        //把Y轴放入data中
        data.setAxisYLeft(axisY);
        axisY.setTextColor(Color.RED);//设置颜色
        axisY.setTextSize(10);
        columnChart.setZoomEnabled(false);
        columnChart.setColumnChartData(data);//设置图表
    }

    /**
     * A count from the server; an empty or non-numeric one counts as 0, so every chart entry has its value.
     */
    private static int count(String value) {
        // Example: "12" gives 12, while "" or "abc" prints the stack trace and gives 0. Null also
        // gives 0, because Integer.parseInt throws NumberFormatException for null.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 搭建饼状图
     */
    private void buildPieChart(TowngetOneBean dataBean) {
        //饼状图的类型
        String[] pieStandardArray = new String[]{"一般贫困", "低保贫困户", "五保贫困户"};
        // The three counts follow the order of pieStandardArray.
        List<Integer> values = new ArrayList<>();
        TowngetOneBean.DataBean.TypeBean type = dataBean.getData().getType();
        values.add(count(type.getYiban()));
        values.add(count(type.getDibao()));
        values.add(count(type.getWubao()));


        //得到饼状图的总的数据值
        int total = 0;
        // The total of the three counts is the base for each slice's percent.
        for (int i = 0; i < values.size(); i++) {
            total = total + values.get(i);
        }

        NumberFormat numberFormat = NumberFormat.getInstance();
        // Percents keep at most two decimals and use the default locale's number format.
        numberFormat.setMaximumFractionDigits(2);
        String percent;

        List<SliceValue> pieValues = new ArrayList<>();
        for (int i = 0; i < pieStandardArray.length; i++) {
            // Example: counts 1, 1 and 2 give a total of 4, so the percents are 25, 25 and 50. If
            // all three counts are 0, 0/0 in float is NaN, and the label shows the formatter's NaN
            // symbol.
            percent = numberFormat.format((float) values.get(i) / (float) total * 100);
            // The slice takes the raw count as its value, and the chart sizes each slice by its
            // share of the sum.
            SliceValue pieValue = new SliceValue(values.get(i), ChartUtils.pickColor());
            // Each branch writes the category name, a line break and the percent, e.g.
            // "一般贫困\n25%".
            if (pieStandardArray[i].equals("一般贫困")) {
                pieValue.setLabel("一般贫困\n" + percent + "%");//显示占比

            } else if (pieStandardArray[i].equals("低保贫困户")) {
                pieValue.setLabel("低保贫困户\n" + percent + "%");//显示占比
            } else if (pieStandardArray[i].equals("五保贫困户")) {
                pieValue.setLabel("五保贫困户\n" + percent + "%");//显示占比
            }
            pieValues.add(pieValue);
        }
        //饼状图的数据
        PieChartData pieData = new PieChartData(pieValues);
        pieData.setHasLabels(true);
        // Labels are drawn outside the slices.
        pieData.setHasLabelsOutside(true);
        pieData.setValueLabelBackgroundColor(ChartUtils.pickColor());

        //饼图
        pieChart.setChartRotation(4,true);
        pieChart.setPieChartData(pieData);
    }

}
