/*
 * Shows a village's household list in a pull-to-refresh XRecyclerView, fetched page by page
 * through PoorListLoader and drawn by a HousePoorAdapter. newInstance stores the village code and
 * type as arguments. initData reads them back and builds the loader and adapter, so it has to run
 * before initView and loadData, which both use them. Every loaded page arrives through
 * onHousesLoaded and is appended to the houses list that backs the adapter. Refresh clears that
 * list and starts again at page 1, and load-more asks for the next page.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.HousePoorAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.api.PoorListView;
import com.elvifen.xhjzfp.api.PoorListLoader;
import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchViewActivity;

import java.util.ArrayList;
import java.util.List;

public class NoPoorListFragment extends BaseFrgment implements PoorListView {

    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;
    @Bind(R.id.fragment_townlist)
    XRecyclerView mRecyclePoorlist;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    private String villageCode;
    private PoorListLoader presenter;
    private HousePoorAdapter adapter;
    /**
     * Holds the last page number requested. It starts at 1, is reset to 1 on refresh and goes up
     * by one on each load-more.
     */
    private int page = 1;
    private String type;
    /**
     * The adapter is built over this same list, so rows change only by mutating it and then
     * calling notifyDataSetChanged.
     */
    private List<PoorPerson.DataBean.HousesBean> houses=new ArrayList<>();

    public static NoPoorListFragment newInstance(String villageCode, String type) {
        NoPoorListFragment fragment = new NoPoorListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", villageCode);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.searchview_recycle, container, false);
    }

    @Override
    public void initData() {
        mSearchviewBtn.setOnClickListener(this);
        Bundle bundle = getArguments();
        villageCode = bundle.getString("code");
        type = bundle.getString("type");
        presenter = new PoorListLoader(getContext(), this);
        adapter = new HousePoorAdapter(getActivity(), R.layout.poorobject_item, houses);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclePoorlist.setLayoutManager(manager);
        mRecyclePoorlist.setRefreshProgressStyle(15);
        mRecyclePoorlist.setLoadingMoreProgressStyle(15);
        mRecyclePoorlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // onHousesLoaded appends instead of replacing. Clearing first keeps the refreshed
                // page 1 from being added after the rows already shown.
                houses.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadPoorList(villageCode, 1, type);
                mRecyclePoorlist.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The counter is raised inside the delayed runnable. Two load-more events
                // therefore move page from 1 to 2 to 3 and request pages 2 and 3, each 300 ms
                // after its event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        presenter.loadPoorList(villageCode, page, type);
                    }
                }, 300);

            }
        });
    }

    @Override
    public void loadData() {
        // Page 1 is requested as a literal while page keeps its initial 1, so the first load-more
        // asks for page 2.
        presenter.loadPoorList(villageCode, 1, type);
        mRecyclePoorlist.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.searchview_btn://搜索
                Intent intent = new Intent(getContext(), SearchViewActivity.class);
                intent.putExtra("typetag", "4");
                intent.putExtra("villagecode", villageCode);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields through the generated binder, so they must not be
        // touched after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHousesAppended(List<PoorPerson.DataBean.HousesBean> data) {

    }

    @Override
    public void onHousesLoaded(List<PoorPerson.DataBean.HousesBean> data, boolean empty) {
        // When empty is set, the rows already held stay as they are and the loading layout shows
        // its empty state. Otherwise the new rows are appended, the list is redrawn and the
        // load-more indicator is closed.
        if (empty) {
            mLoadinglyout.setStatus(LoadingLayout.Empty);
        } else {
            mLoadinglyout.setStatus(LoadingLayout.Success);
            houses.addAll(data);
            adapter.notifyDataSetChanged();
            mRecyclePoorlist.loadMoreComplete();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by the base class. initData and initView
        // read those fields, so they depend on this binding.
        ButterKnife.bind(this, view);
        return view;
    }


}
