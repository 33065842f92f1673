/*
 * Shows one income category's tourism projects for a town query as two pie-chart headers above a
 * project list. newInstance stores the category under "name", and initData reads it back, picks
 * the tab index used later for navigation, builds the adapter and inflates both header views.
 * initView depends on that state, because it sends two independent POST requests that use typeName
 * and, in their callbacks, the adapter. The town-level reply is split by town_type into hexinList
 * and fusheList, each drawn as a pie and attached as a header, while the type-level reply fills
 * projectList. Tapping a slice opens TownAnalyzeActivity, and tapping a row opens
 * TourTownListActivity.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.ProjectAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouProjectBean;
import com.elvifen.xhjzfp.javabean.TownPieBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourTownListActivity;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*镇域查询页面的区分乡村旅游的饼形页面*/
public class TownPieChanyeFragment extends BaseFrgment {

    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    /**
     * Holds the same projectList instance as the fragment, so rows appear by appending to that
     * list and refreshing the adapter; both pie headers are attached to it as well.
     */
    private ProjectAdapter adapter;
    private List<LvyouProjectBean.DataBean> projectList = new ArrayList<>();
    /**
     * Inflated once in initData without a parent, and each keeps its own head_pie, tv_num and
     * tv_money, which is why the same ids are looked up separately in each header.
     */
    private View hexinHeaderView, fusheHeaderView;
    private PieChart hexinPieChart, fushePieChart;
    private TextView hexinNumText, hexinMoneyText, fusheNumText, fusheMoneyText;
    /**
     * Filled by appending in the town callback: records whose town_type is "核心区" go to hexinList,
     * "辐射带动区" go to fusheList, and any other value is dropped.
     */
    private List<TownPieBean.DataBean> hexinList = new ArrayList<>();
    private List<TownPieBean.DataBean> fusheList = new ArrayList<>();
    /**
     * Eight slice colours added in initData and reused cyclically, so the ninth town (i = 8) gets
     * the first colour again.
     */
    private List<Integer> colors = new ArrayList<>();
    private String typeName;
    /**
     * Sent as the "position" extra to TownAnalyzeActivity, and stays 0 when the category matches
     * none of the three names checked in initData.
     */
    private int tabPosition = 0;

    /**
     * The category text is the only argument, and initData reads it back under the same "name"
     * key, so this factory is how typeName gets its value.
     */
    public static TownPieChanyeFragment newInstance(String type) {
        TownPieChanyeFragment townPieChanyeFragment = new TownPieChanyeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", type);
        townPieChanyeFragment.setArguments(bundle);
        return townPieChanyeFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.project_piefragment, container, false);
    }

    @Override
    public void initData() {
        mLoadinglyout.setStatus(LoadingLayout.Success);
        colors.add(Color.rgb(0xff, 0x40, 0x49));
        colors.add(Color.rgb(0x72, 0xb2, 0x01));
        colors.add(Color.rgb(0xab, 0x78, 0xba));
        colors.add(Color.rgb(0, 0xc9, 0xaa));
        colors.add(Color.rgb(0x08, 0xa9, 0xf2));
        colors.add(Color.rgb(0xff, 0x8c, 0x11));
        colors.add(Color.rgb(0x0b, 0x72, 0xd3));
        colors.add(Color.rgb(0x4f, 0xcd, 0x60));
        // The three known category strings map to tabs 2, 4 and 5; for example, "资源入股增收" sets
        // tabPosition to 4.
        typeName = getArguments().getString("name");
        if (typeName.equals("产业增收")) {
            tabPosition = 2;
        } else if (typeName.equals("资源入股增收")) {
            tabPosition = 4;
        } else if (typeName.equals("就业培训")) {
            tabPosition = 5;
        }
        adapter = new ProjectAdapter(R.layout.item_lvyoutown_chanye, projectList, typeName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(linearLayoutManager);
        mRecycleview.setAdapter(adapter);
        hexinHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.hexinhead_pie, null);
        fusheHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fushehead_pie, null);
        hexinPieChart = ButterKnife.findById(hexinHeaderView, R.id.head_pie);
        hexinNumText = ButterKnife.findById(hexinHeaderView, R.id.tv_num);
        hexinMoneyText = ButterKnife.findById(hexinHeaderView, R.id.tv_money);
        // For "就业培训" both headers hide the income line and show only the beneficiary count.
        if (typeName.equals("就业培训")) {
            hexinMoneyText.setVisibility(View.GONE);
        } else {
            hexinMoneyText.setVisibility(View.VISIBLE);
        }
        fushePieChart = ButterKnife.findById(fusheHeaderView, R.id.head_pie);
        fusheNumText = ButterKnife.findById(fusheHeaderView, R.id.tv_num);
        fusheMoneyText = ButterKnife.findById(fusheHeaderView, R.id.tv_money);
        if (typeName.equals("就业培训")) {
            fusheMoneyText.setVisibility(View.GONE);
        } else {
            fusheMoneyText.setVisibility(View.VISIBLE);
        }

        // Opens the town list for the tapped project, identified by typeName together with that
        // project's type2 from projectList.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TourTownListActivity.class);
                intent.putExtra("typename", typeName);
                intent.putExtra("type2", projectList.get(position).getType2());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        // Both requests send the stored user id, access token and the category from initData. They
        // complete asynchronously and independently, so the pies and the list may fill in either
        // order.
        LoginBean.DataBean user = LoginStorage.getInstance(getContext()).getUserData();
        String townUrl = "https://server.example/Server/Api/lvyou/projectListByTown";
        com.lzy.okgo.request.PostRequest townRequest = com.lzy.okgo.OkGo
                .post(townUrl)
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("type1", typeName);
        townRequest.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // Only a code of "100" is parsed. Any other code leaves both lists and the
                    // headers untouched, and a reply that is not JSON or lacks "code" ends in the
                    // printed JSONException.
                    if (code.equals("100")) {
                        Gson gson = new Gson();
                        TownPieBean townPieBean = gson.fromJson(s, TownPieBean.class);
                        List<TownPieBean.DataBean> data = townPieBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getTown_type().equals("核心区")) {
                                hexinList.add(data.get(i));
                            } else if (data.get(i).getTown_type().equals("辐射带动区")) {
                                fusheList.add(data.get(i));
                            }
                        }

                        // setupHexinPie runs first so that its header is already attached when
                        // setupFushePie asks for header position 1.
                        setupHexinPie(hexinList);
                        setupFushePie(fusheList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        String typeUrl = "https://server.example/Server/Api/lvyou/projectListByType";
        com.lzy.okgo.request.PostRequest typeRequest = com.lzy.okgo.OkGo.post(typeUrl)
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("type1", typeName)
                .params("town_code", "");
        typeRequest.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("100")) {
                        Gson gson = new Gson();
                        com.elvifen.xhjzfp.javabean.LvyouProjectBean lvyouProjectBean = gson.fromJson(s, com.elvifen.xhjzfp.javabean.LvyouProjectBean.class);
                        List<LvyouProjectBean.DataBean> data = lvyouProjectBean.getData();
                        // Rows are appended to the shared list rather than replacing it, then the
                        // whole adapter is refreshed.
                        projectList.addAll(data);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has produced the view, filling mRecycleview and
        // mLoadinglyout from it; unbind in onDestroyView nulls them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Draws the hexin pie and its totals, then attaches its header. An empty list does nothing, so
     * no hexin header appears.
     */
    private void setupHexinPie(final List<TownPieBean.DataBean> list) {
        if (list.size() > 0) {
            try {
                hexinPieChart.setTouchEnabled(true);
                hexinPieChart.setUsePercentValues(true);  // 设置使用百分比显示（默认否）

                hexinPieChart.getDescription().setEnabled(false);
                hexinPieChart.getLegend().setWordWrapEnabled(true);

                hexinPieChart.setDrawHoleEnabled(false);
                hexinPieChart.setHighlightPerTapEnabled(true);

                hexinPieChart.setTouchEnabled(true);

                hexinPieChart.setEntryLabelColor(Color.BLACK);
                hexinPieChart.setEntryLabelTextSize(12f);

                // Slice sizes come from num, while the header shows persons and money summed on
                // their own. For example, persons 3 and 5 show 8, and money "100.5" plus "200.7"
                // sums to 301.2, which the int cast shows as 301. A value that does not parse
                // throws into the catch below, which toasts the message and skips the header.
                float totalNum = 0;
                int persons = 0;
                for (int i = 0; i < list.size(); i++) {
                    float num = Float.parseFloat(list.get(i).getNum());
                    totalNum = totalNum + num;
                    int person = Integer.parseInt(list.get(i).getPersons());
                    persons = persons + person;
                }
                float totalMoney = 0;
                for (int i = 0; i < list.size(); i++) {
                    float money = Float.parseFloat(list.get(i).getMoney());
                    totalMoney = totalMoney + money;
                }
                hexinNumText.setText("受益人数:" + persons + "人");
                hexinMoneyText.setText("总计增收:" + (int) totalMoney + "元");
                ArrayList<PieEntry> entries = new ArrayList<>();
                final ArrayList<Integer> sliceColors = new ArrayList<>();
                // When num totals 0 no entries are made, so the chart gets an empty data set while
                // the header texts still show the sums.
                if (totalNum > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PieEntry pieEntry = new PieEntry(Float.parseFloat(list.get(i).getNum()), list.get(i).getTown_name());
                        entries.add(pieEntry);
                        sliceColors.add(colors.get(i % colors.size()));
                    }
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(sliceColors);
                dataSet.setValueLinePart1OffsetPercentage(80);
                dataSet.setValueLinePart1Length(0.3f);
                dataSet.setValueLinePart2Length(0.7f);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                PieData pieData = new PieData(dataSet);

                // With percent values on, each slice is labelled with its share of the total; nums
                // 30 and 10 show as 75 % and 25 %.
                pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
                // 文字大小
                pieData.setValueTextSize(11f);
                // 颜色
                pieData.setValueTextColor(Color.BLACK);

                hexinPieChart.setData(pieData);

                // undo all highlights
                hexinPieChart.highlightValues(null);

                // A tapped slice is matched back to its record by comparing the slice label with
                // town_name. The first match opens TownAnalyzeActivity with that town and
                // tabPosition.
                hexinPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        String townName = ((PieEntry) e).getLabel();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTown_name().equals(townName)) {
                                Intent intent = new Intent(getContext(), TownAnalyzeActivity.class);
                                intent.putExtra("towncode", list.get(i).getTown_code());
                                intent.putExtra("townname", list.get(i).getTown_name());
                                intent.putExtra("position", tabPosition);
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                    }
                });
                // Refreshing and invalidating makes the chart recompute from the new data and
                // redraw.
                hexinPieChart.notifyDataSetChanged();
                hexinPieChart.invalidate();
                // Attached only after every step above has succeeded.
                adapter.addHeaderView(hexinHeaderView);
            } catch (Exception e) {
                ToastUtils.showShortToast(e.getMessage());
            }
        }
    }

    /**
     * Builds the fushe pie the same way setupHexinPie builds its pie, but the header is attached
     * at position 1 before the chart is filled. It therefore shows even if parsing then throws,
     * and such failures are only printed.
     */
    private void setupFushePie(final List<TownPieBean.DataBean> list) {
        if (list.size() > 0) {
            adapter.addHeaderView(fusheHeaderView, 1);
            try {
                fushePieChart.setTouchEnabled(true);

                // 设置使用百分比显示（默认否）
                fushePieChart.setUsePercentValues(true);

                fushePieChart.getDescription().setEnabled(false);
                fushePieChart.getLegend().setWordWrapEnabled(true);

                fushePieChart.setDrawHoleEnabled(false);
                fushePieChart.setHighlightPerTapEnabled(true);

                fushePieChart.setTouchEnabled(true);


                fushePieChart.setEntryLabelColor(Color.BLACK);
                fushePieChart.setEntryLabelTextSize(12f);

                float totalNum = 0;
                int persons = 0;
                for (int i = 0; i < list.size(); i++) {
                    float num = Float.parseFloat(list.get(i).getNum());
                    totalNum = totalNum + num;
                    int person = Integer.parseInt(list.get(i).getPersons());
                    persons = persons + person;
                }
                float totalMoney = 0;
                for (int i = 0; i < list.size(); i++) {
                    float money = Float.parseFloat(list.get(i).getMoney());
                    totalMoney = totalMoney + money;
                }
                fusheNumText.setText("受益人数:" + persons + "人");
                fusheMoneyText.setText("总计增收:" + (int) totalMoney + "元");
                ArrayList<PieEntry> entries = new ArrayList<>();
                final ArrayList<Integer> sliceColors = new ArrayList<>();
                if (totalNum > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PieEntry pieEntry = new PieEntry(Float.parseFloat(list.get(i).getNum()), list.get(i).getTown_name());
                        entries.add(pieEntry);
                        sliceColors.add(colors.get(i % colors.size()));
                    }
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(sliceColors);
                dataSet.setValueLinePart1OffsetPercentage(80);
                dataSet.setValueLinePart1Length(0.3f);
                dataSet.setValueLinePart2Length(0.7f);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


                PieData pieData = new PieData(dataSet);

                pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
                // 文字大小
                pieData.setValueTextSize(11f);
                // 颜色
                pieData.setValueTextColor(Color.BLACK);

                fushePieChart.setData(pieData);

                // undo all highlights
                fushePieChart.highlightValues(null);

                // Compares the tapped slice label with each record's town_name and opens
                // TownAnalyzeActivity with the matching town and the shared tabPosition.
                fushePieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        String townName = ((PieEntry) e).getLabel();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTown_name().equals(townName)) {
                                Intent intent = new Intent(getContext(), TownAnalyzeActivity.class);
                                intent.putExtra("towncode", list.get(i).getTown_code());
                                intent.putExtra("townname", list.get(i).getTown_name());
                                intent.putExtra("position", tabPosition);
                                startActivity(intent);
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
