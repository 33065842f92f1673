/*
 * Shows the villages under one town as a paged list. newInstance stores the town code in the
 * arguments, initData reads it back and builds the presenter and adapter, and load hands each
 * requested page to the presenter. Results come back through showVillages for a fresh list and
 * appendVillages for further pages. Both change villageList, the list the adapter was built on.
 */
package com.elvifen.xhjzfp.fragment;

import android.os.Bundle;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.VillageAdapter;
import com.elvifen.xhjzfp.api.VillageListPresenter;
import com.elvifen.xhjzfp.api.VillageListView;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇下辖行政村列表，点击进入 VillgeDetailActivity
 */
public class VillageListfragment extends PagedListFragment implements VillageListView {
    private VillageListPresenter presenter;
    /**
     * Shared with the adapter, so it is only ever cleared and refilled, never replaced. Assigning
     * a new list here would leave the adapter drawing the old one.
     */
    private List<VillageListbean.Village.VillagesBean> villageList = new ArrayList<>();
    private String townCode;

    public static VillageListfragment newInstance(String townCode) {
        VillageListfragment fragment = new VillageListfragment();
        Bundle bundle = new Bundle();
        bundle.putString("town_code", townCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Reads the code that newInstance stored. A fragment built with the plain constructor has
        // no arguments, so this line fails for it.
        townCode = getArguments().getString("town_code");
        presenter = new VillageListPresenter(getContext(), this);
        adapter = new VillageAdapter(getContext(), R.layout.item_villagelist, villageList);
        initRecycle(false);
    }

    @Override
    protected void load(int loadPage) {
        presenter.loadVillages(loadPage, townCode);
    }

    @Override
    public void showVillages(List<VillageListbean.Village.VillagesBean> villages) {
        // Replaces the contents in place rather than the list object. An empty result switches the
        // loading layout to its empty state instead of success.
        villageList.clear();
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
        mLoadingLayout.setStatus(villageList.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
    }

    @Override
    public void appendVillages(List<VillageListbean.Village.VillagesBean> villages) {
        // Leaves the loading status as it was, so an empty later page only ends the load-more
        // state.
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
    }
}
