/*
 * Shows village-level rows for one category in a vertical list. newInstance stores url, type, town
 * code, village code and house flag in the arguments; initData reads them back, builds the adapter
 * with a single row layout and calls setupRecycleView. That method posts one request whose code is
 * the town code or, when that is empty, the village code. On result code "100" the returned rows
 * are appended to dataList, the adapter is refreshed and the loading layout is set to Success or
 * Empty.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.LvyouVillageShowAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouVillageBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 村级别的列表页面
 */
public class WorkLvyouVillageListFragment extends BaseFrgment {
    /**
     * Package-private so the binder in the same package can assign it; null before binding and
     * after unbind.
     */
    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleLayout;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    private ColumnChartView columnChart;
    private LvyouVillageShowAdapter adapter;
    /**
     * Rows from the response; passed to the adapter when it is created in initData.
     */
    private List<LvyouVillageBean.DataBean> dataList = new ArrayList<>();
    private View headView;
    private String url;
    private String type;
    private String townCode;
    private String villageCode;
    private boolean houseFlag;
    /**
     * Holds whichever of the town or village code was chosen for the request.
     */
    private String code;

    /**
     * Same argument keys as the town list plus village_code; initData reads each back, and the
     * house flag falls back to false when missing.
     */
    public static WorkLvyouVillageListFragment newInstance(String url, String type, String townCode, String villageCode, boolean houseFlag) {
        WorkLvyouVillageListFragment fragment = new WorkLvyouVillageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putString("town_code", townCode);
        bundle.putString("village_code", villageCode);
        bundle.putBoolean("house", houseFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, attachToRoot);
    }

    @Override
    public void initData() {
        // Precondition: the arguments must be set as newInstance does, and type must be non-null,
        // because equals is called on it after the response.
        url = getArguments().getString("url");
        type = getArguments().getString("type");
        townCode = getArguments().getString("town_code");
        villageCode = getArguments().getString("village_code");
        houseFlag = getArguments().getBoolean("house", false);

        headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_pie, null);
        columnChart = ButterKnife.findById(headView, R.id.head_pie);

        // Unlike the town list, every type uses the item_lvyouwork row layout here.
        adapter = new LvyouVillageShowAdapter(getContext(), R.layout.item_lvyouwork, dataList, type, townCode, villageCode, houseFlag);
        setupRecycleView(adapter);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Sets up a vertical list without load-more, sends one POST and attaches the adapter; rows
     * arrive later through the callback.
     */
    private void setupRecycleView(final LvyouVillageShowAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setLoadingMoreEnabled(false);
        // The user id and access token from the stored login are sent with the request.
        final LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
        // A non-empty town code takes priority. If townCode is empty and villageCode is "V1",
        // "V1" is sent. If townCode is non-empty, it is sent even when villageCode is set.
        code = EmptyUtils.isEmpty(townCode) ? villageCode : townCode;
        com.lzy.okgo.OkGo.post(url)
                .params("type", type)
                .params("user_id", userData.getUser_id())
                .params("code", code)
                .params("access_token", userData.getAccess_token())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Any result code other than "100" is ignored; a JSONException while
                            // reading it is only printed.
                            if (JsonResponseParser.parseResultCode(s).equals("100")) {
                                LvyouVillageBean lvyouVillageBean = new Gson().fromJson(s, LvyouVillageBean.class);
                                // An empty data list switches the loading layout to Empty,
                                // anything else to Success.
                                if (lvyouVillageBean.getData().size() > 0) {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                                } else {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
                                }
                                // Appends to any rows already present, then refreshes the adapter.
                                dataList.addAll(lvyouVillageBean.getData());
                                adapter.notifyDataSetChanged();
                                if (type.equals("就业培训")) {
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
                // Pull-to-refresh only ends the refresh animation; no new request is sent.
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });


        // Attached after the request is queued; rows show once the callback fills dataList.
        mRecycleLayout.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycleLayout.removeAllViews();
    }
}
