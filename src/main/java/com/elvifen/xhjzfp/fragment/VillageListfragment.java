package com.elvifen.xhjzfp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.VillageAdapter;
import com.elvifen.xhjzfp.api.VillageListPresenter;
import com.elvifen.xhjzfp.api.VillageListView;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇下辖行政村列表，点击进入 VillgeDetailActivity
 */
public class VillageListfragment extends BaseFrgment implements VillageListView {
    private XRecyclerView mRecycleLayout;
    private LoadingLayout mLoadingLayout;
    private VillageListPresenter presenter;
    private VillageAdapter adapter;
    private List<VillageListbean.Village.VillagesBean> villageList = new ArrayList<>();
    private String townCode;
    private int page = 1;

    public static VillageListfragment newInstance(String townCode) {
        VillageListfragment fragment = new VillageListfragment();
        Bundle bundle = new Bundle();
        bundle.putString("town_code", townCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
        mRecycleLayout = (XRecyclerView) view.findViewById(R.id.recycle_layout);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loadinglayout);
        return view;
    }

    @Override
    public void initData() {
        townCode = getArguments().getString("town_code");
        page = 1;
        presenter = new VillageListPresenter(getContext(), this);
        adapter = new VillageAdapter(getContext(), R.layout.item_villagelist, villageList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setRefreshProgressStyle(22);
        mRecycleLayout.setLoadingMoreProgressStyle(22);
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void hv() {
                page = 1;
                presenter.loadVillages(page, townCode);
                mRecycleLayout.GA();
            }

            @Override
            public void GD() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        presenter.loadVillages(page, townCode);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void bindAdapter() {
        mRecycleLayout.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        presenter.loadVillages(page, townCode);
    }

    @Override
    public void showVillages(List<VillageListbean.Village.VillagesBean> villages) {
        villageList.clear();
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
        mLoadingLayout.setStatus(villageList.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
    }

    @Override
    public void appendVillages(List<VillageListbean.Village.VillagesBean> villages) {
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
    }
}
