/*
 * Shows tourism project totals per town for one project type. The type name comes from the
 * fragment arguments, and initView posts it with the stored user id and access token. The reply
 * fills a list of towns, which are also split by town type into two groups. Each group is drawn as
 * a percentage pie chart inside a header view above the list. Tapping a list row opens
 * TourProjectActivity for that town, and tapping a slice opens TownAnalyzeActivity. The network
 * callback checks the ButterKnife-bound loading layout for null, because onDestroyView unbinds the
 * views.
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

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.TownPieAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.TownPieBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TownPieFragment extends BaseFrgment {

    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Shared with the adapter as its backing list, so it is changed in place with clear and addAll
     * rather than replaced; the row click handler also reads from it by position.
     */
    private List<TownPieBean.DataBean> dataList = new ArrayList<>();
    /**
     * Filled from the same reply as dataList and cleared with it, so each load rebuilds both
     * groups from scratch.
     */
    private List<TownPieBean.DataBean> hexinList = new ArrayList<>();
    private List<TownPieBean.DataBean> fusheList = new ArrayList<>();
    /**
     * Slice palette filled in initData; slice i takes colors.get(i % colors.size()), so with 8
     * colors the ninth town (i = 8) reuses the first color.
     */
    private List<Integer> colors = new ArrayList<>();

    private TownPieAdapter adapter;
    private PieChart hexinPieChart, fushePieChart;

    /**
     * Header views are inflated without a parent in initData. Each holds a pie chart plus the
     * person and money totals, and each is added to the adapter only when its group has towns.
     */
    private View hexinHeader, fusheHeader;
    private String typeName;

    private TextView hexinNumText, hexinMoneyText, fusheNumText, fusheMoneyText;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;

    /**
     * The type name is stored under "name", the key initData reads back.
     */
    public static TownPieFragment newInstance(String typeName) {
        TownPieFragment fragment = new TownPieFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.project_piefragment, container, false);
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

        // Posted as type1 by initView and passed on by row clicks; both read this field, so it is
        // null until this line has run.
        typeName = getArguments().getString("name");
        adapter = new TownPieAdapter(R.layout.item_town_pie_wugong, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);
        mRecycleview.setAdapter(adapter);

        // The two headers come from different layouts but use the same child ids, so each lookup
        // below is scoped to its own header view.
        hexinHeader = LayoutInflater.from(getContext()).inflate(R.layout.hexinhead_pie, null);
        fusheHeader = LayoutInflater.from(getContext()).inflate(R.layout.fushehead_pie, null);
        hexinPieChart = ButterKnife.findById(hexinHeader, R.id.head_pie);
        hexinNumText = ButterKnife.findById(hexinHeader, R.id.tv_num);
        hexinMoneyText = ButterKnife.findById(hexinHeader, R.id.tv_money);

        fushePieChart = ButterKnife.findById(fusheHeader, R.id.head_pie);
        fusheNumText = ButterKnife.findById(fusheHeader, R.id.tv_num);
        fusheMoneyText = ButterKnife.findById(fusheHeader, R.id.tv_money);
        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the project list for the clicked town, passing the town code from dataList
                // at the click position, code_type "1", an empty type2, and typeName as type1.
                Intent intent = new Intent(getContext(), TourProjectActivity.class);
                intent.putExtra("type2", "");
                intent.putExtra("code", dataList.get(position).getTown_code());
                intent.putExtra("type1", typeName);
                intent.putExtra("code_type", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // The request needs the user id and access token from the stored login data.
        LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/lvyou/projectListByTown")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("type1", typeName)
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
                            // Only code "100" is handled; any other code leaves the loading layout
                            // and the lists as they were. A reply whose code is missing or not a
                            // string makes getString throw a JSONException, which is only printed.
                            if (code.equals("100")) {
                                Gson gson = new Gson();
                                TownPieBean townPieBean = gson.fromJson(s, TownPieBean.class);
                                List<TownPieBean.DataBean> towns = townPieBean.getData();
                                if (townPieBean.getData().size() == 0) {
                                    // Empty for an empty data array, Success otherwise.
                                    mLoadinglyout.setStatus(LoadingLayout.Empty);
                                } else {
                                    mLoadinglyout.setStatus(LoadingLayout.Success);
                                }
                                // Replaces the towns of an earlier view (the pager makes the view
                                // again and it loads anew).
                                dataList.clear();
                                hexinList.clear();
                                fusheList.clear();
                                dataList.addAll(towns);
                                adapter.notifyDataSetChanged();

                                // 按核心区和辐射带动区分组
                                for (int i = 0; i < towns.size(); i++) {
                                    // Matching is exact string equality, so a town whose town_type
                                    // is neither value stays in dataList but joins no chart.
                                    if (towns.get(i).getTown_type().equals("核心区")) {
                                        hexinList.add(towns.get(i));
                                    } else if (towns.get(i).getTown_type().equals("辐射带动区")) {
                                        fusheList.add(towns.get(i));
                                    }
                                }
                                // Each setup method does nothing for an empty group, so a group
                                // with no towns gets no header.
                                setupHexinPieChart(hexinList);
                                setupFushePieChart(fusheList);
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
    public void onMyClick(View view) {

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
     * Fills the core-area header. It sums num, persons and money over the group, shows the person
     * and money totals as text, builds one slice per town from num, and only then adds the header
     * after any existing headers. Any exception along the way, such as a num, persons or money
     * string that does not parse, shows its message as a toast, and the header is not added.
     */
    private void setupHexinPieChart(List<TownPieBean.DataBean> towns) {
        if (towns.size() > 0) {
            try {
                hexinPieChart.setTouchEnabled(true);
                hexinPieChart.setUsePercentValues(true);
                Description description = hexinPieChart.getDescription();
                description.setEnabled(false);
                Legend legend = hexinPieChart.getLegend();
                legend.setWordWrapEnabled(true);
                hexinPieChart.setDrawHoleEnabled(false);// 是否绘制饼中心的洞
                hexinPieChart.setHighlightPerTapEnabled(true);//是否启用突出显示
                hexinPieChart.setTouchEnabled(true);
                hexinPieChart.setEntryLabelColor(Color.BLACK);//文字颜色
                hexinPieChart.setEntryLabelTextSize(12f);// 文字大小
                // numSum is the float total of num and only decides whether slices are built;
                // personSum totals persons as an int.
                float numSum = 0;
                int personSum = 0;
                for (int i = 0; i < towns.size(); i++) {
                    float number = Float.parseFloat(towns.get(i).getNum());
                    numSum = numSum + number;

                    int persons = Integer.parseInt(towns.get(i).getPersons());
                    personSum += persons;
                }
                float sumMoney = 0;
                for (int i = 0; i < towns.size(); i++) {
                    float money = Float.parseFloat(towns.get(i).getMoney());
                    sumMoney += money;
                }
                hexinNumText.setText("受益人数:" + personSum + "人");
                // The int cast drops the fraction of the money total: 1234.9 shows as 1234元.
                hexinMoneyText.setText("总计增收:" + (int) sumMoney + "元");
                ArrayList<PieEntry> entries = new ArrayList<>();

                ArrayList<Integer> sliceColors = new ArrayList<>();
                // If every num is zero, entries stay empty and the chart gets a data set with no
                // slices.
                if (numSum > 0) {
                    for (int i = 0; i < towns.size(); i++) {
                        // Slice size is the town's num and its label is the town name; the tap
                        // handler below finds the town again by this label.
                        entries.add(new PieEntry(Float.parseFloat(towns.get(i).getNum()), towns.get(i).getTown_name()));
                        sliceColors.add(colors.get(i % colors.size()));
                    }
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(sliceColors);
                // These settings shape the lines that lead each value label out of its slice,
                // since values are drawn outside the pie.
                dataSet.setValueLinePart1OffsetPercentage(80f);
                dataSet.setValueLinePart1Length(0.3f);
                dataSet.setValueLinePart2Length(0.7f);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 数据落在饼外面
                PieData pieData = new PieData(dataSet);
                // With setUsePercentValues and PercentFormatter, each slice shows its share of the
                // total num: towns with num 3 and 1 show 75% and 25%.
                pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
                pieData.setValueTextSize(11f);
                pieData.setValueTextColor(Color.BLACK);
                hexinPieChart.setData(pieData);
                // Clears any highlight left from earlier data.
                hexinPieChart.highlightValues(null);

                hexinPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // The lookup stops at the first town whose name equals the slice label, so
                        // two towns with the same name both lead to the first one.
                        String label = ((PieEntry) e).getLabel();
                        for (int i = 0; i < towns.size(); i++) {
                            if (towns.get(i).getTown_name().equals(label)) {
                                Intent intent = new Intent(getContext(), TownAnalyzeActivity.class);
                                intent.putExtra("towncode", towns.get(i).getTown_code());
                                intent.putExtra("townname", towns.get(i).getTown_name());
                                intent.putExtra("position", 3);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // notifyDataSetChanged makes the chart recompute from the new data before
                // invalidate redraws it.
                hexinPieChart.notifyDataSetChanged();
                hexinPieChart.invalidate();
                // Added last, inside the try, so the header appears only after every step above
                // has succeeded.
                adapter.addHeaderView(hexinHeader);
            } catch (Exception e) {
                ToastUtils.showShortToast(e.getMessage());
            }
        }
    }

    /**
     * Same steps as setupHexinPieChart, applied to the radiating-area group, with two differences.
     * The header is inserted at header index 1 before the try, so it shows even if parsing then
     * fails. An exception is only printed, with no toast.
     */
    private void setupFushePieChart(List<TownPieBean.DataBean> towns) {
        if (towns.size() > 0) {
            adapter.addHeaderView(fusheHeader, 1);
            try {
                fushePieChart.setTouchEnabled(true);
                fushePieChart.setUsePercentValues(true);
                Description description = fushePieChart.getDescription();
                description.setEnabled(false);

                Legend legend = fushePieChart.getLegend();
                legend.setWordWrapEnabled(true);
                fushePieChart.setDrawHoleEnabled(false);// 是否绘制饼中心的洞
                fushePieChart.setHighlightPerTapEnabled(true);//是否启用突出显示
                fushePieChart.setTouchEnabled(true);
                fushePieChart.setEntryLabelColor(Color.BLACK);//文字颜色
                fushePieChart.setEntryLabelTextSize(12f);// 文字大小
                float numSum = 0;
                int personSum = 0;
                for (int i = 0; i < towns.size(); i++) {
                    float number = Float.parseFloat(towns.get(i).getNum());
                    numSum = numSum + number;

                    int persons = Integer.parseInt(towns.get(i).getPersons());
                    personSum += persons;
                }
                float sumMoney = 0;
                for (int i = 0; i < towns.size(); i++) {
                    float money = Float.parseFloat(towns.get(i).getMoney());
                    sumMoney += money;
                }

                fusheNumText.setText("受益人数:" + personSum + "人");
                fusheMoneyText.setText("总计增收:" + (int) sumMoney + "元");
                ArrayList<PieEntry> entries = new ArrayList<>();

                ArrayList<Integer> sliceColors = new ArrayList<>();
                if (numSum > 0) {
                    for (int i = 0; i < towns.size(); i++) {
                        entries.add(new PieEntry(Float.parseFloat(towns.get(i).getNum()), towns.get(i).getTown_name()));
                        sliceColors.add(colors.get(i % colors.size()));
                    }
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(sliceColors);
                dataSet.setValueLinePart1OffsetPercentage(80f);
                dataSet.setValueLinePart1Length(0.3f);
                dataSet.setValueLinePart2Length(0.7f);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 数据落在饼外面
                PieData pieData = new PieData(dataSet);
                pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
                pieData.setValueTextSize(11f);
                pieData.setValueTextColor(Color.BLACK);
                fushePieChart.setData(pieData);
                fushePieChart.highlightValues(null);
                fushePieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // Same lookup as the core-area chart: the first town whose name equals the
                        // slice label is opened.
                        String label = ((PieEntry) e).getLabel();
                        for (int i = 0; i < towns.size(); i++) {
                            if (towns.get(i).getTown_name().equals(label)) {
                                Intent intent = new Intent(getContext(), TownAnalyzeActivity.class);
                                intent.putExtra("towncode", towns.get(i).getTown_code());
                                intent.putExtra("townname", towns.get(i).getTown_name());
                                intent.putExtra("position", 3);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                fushePieChart.notifyDataSetChanged();
                fushePieChart.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
