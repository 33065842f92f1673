/*
 * Shows a paged, pull-to-refresh list of towns fetched by TownListPresenter, which replies through
 * the TownListView callbacks implemented here. onCreateView binds the views and onDestroyView
 * unbinds them. initData creates the presenter, the adapter over townList and the refresh and
 * load-more listener. bindAdapter requests page 1 and attaches the adapter. Each successful reply
 * is appended to townList by showList, and every change to that list is followed by
 * notifyDataSetChanged.
 */
package com.elvifen.xhjzfp.fragment;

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

import com.blankj.utilcode.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.townadpter.TownListAdapter;
import com.elvifen.xhjzfp.api.TownListPresenter;
import com.elvifen.xhjzfp.api.TownListView;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.TownListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchViewActivity;

import java.util.ArrayList;
import java.util.List;

public class TownListFragment extends BaseFrgment implements TownListView {

    @Bind(R.id.fragment_townlist)
    XRecyclerView xRecyclerView;
    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    private TownListPresenter presenter;
    private TownListAdapter adapter;
    /**
     * Rows handed to the adapter: showList appends to it and onRefresh clears it.
     */
    private List<TownListBean.DataBean.TownBean> townList = new ArrayList();
    /**
     * Pages are 1-based. A refresh resets page to 1, load-more increments it just before
     * requesting, and a failed request steps it back.
     */
    private int page = 1;


    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.searchview_recycle, container, false);
    }

    @Override
    public void initData() {
        mSearchviewBtn.setOnClickListener(this);
        // The presenter is created here and used by bindAdapter, so initData has to run before
        // bindAdapter.
        presenter = new TownListPresenter(getContext(), this);
        adapter = new TownListAdapter(getContext(), R.layout.item_townlist, townList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the old rows before asking again, so the fresh page 1 is not appended
                // after stale rows.
                townList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadTownList(page);
                // Ends the refresh indicator as soon as loadTownList returns, not when showList
                // receives the rows.
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page number only changes inside the delayed runnable. For example, with page
                // 1 loaded, a load-more waits 300 ms, sets page to 2 and requests page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        presenter.loadTownList(page);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindAdapter() {
        // Requests page 1 by literal, matching the field's starting value.
        presenter.loadTownList(1);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
//            跳转进入搜索界面
            case R.id.searchview_btn:
                Intent searchIntent = new Intent(getContext(), SearchViewActivity.class);
                searchIntent.putExtra("typetag", "2");
                startActivity(searchIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showList(List<TownListBean.DataBean.TownBean> items) {
        // the views are unbound when the user left before the reply came
        if (mLoadinglyout == null) {
            return;
        }
        mLoadinglyout.setStatus(LoadingLayout.Success);
        // Appends rather than replaces, so page 2 rows follow page 1 rows.
        townList.addAll(items);
        adapter.notifyDataSetChanged();
        // Ends the load-more indicator after every successful reply, including the first page.
        xRecyclerView.loadMoreComplete();


    }

    @Override
    public void appendList(List<TownListBean.DataBean.TownBean> items) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onError(String message) {
        ToastUtils.showShortToast(message);
        // A failed load-more asks for the same page next time and ends its indicator.
        if (page > 1) {
            // For example, if page 3 fails, page drops to 2 and the next load-more asks for page 3
            // again. A failed page 1 stays at 1.
            page = page - 1;
        }
        if (xRecyclerView != null) {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onDeleteStart() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onLoadMoreDone() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so replies that arrive afterwards must check them for null.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields onto the view returned by the superclass before the view is handed
        // back.
        ButterKnife.bind(this, view);
        return view;
    }
}
