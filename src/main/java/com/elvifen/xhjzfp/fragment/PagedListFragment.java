/*
 * Base for paged list fragments. inflateView supplies the layout and finds the XRecyclerView and
 * LoadingLayout, and subclasses set adapter and implement load. The BaseFrgment chain then
 * attaches the adapter and calls load with the current page. initRecycle wires pull-to-refresh,
 * load-more and the optional reload, all sharing the page counter.
 */
package com.elvifen.xhjzfp.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.supportpoor.R;

/**
 * layout_onlyrecycleview 的分页列表（VillageListfragment、MinePublishFragment）：下拉刷新回到第 1 页，
 * 上拉 300ms 后加载下一页。
 */
public abstract class PagedListFragment extends BaseFrgment {
    protected XRecyclerView mRecycleLayout;
    protected LoadingLayout mLoadingLayout;
    protected RecyclerView.Adapter adapter;
    /**
     * Page number last requested; it starts at 1 and is reset to 1 by refresh, reload and
     * initRecycle.
     */
    protected int page = 1;

    protected abstract void load(int loadPage);

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
        mRecycleLayout = (XRecyclerView) view.findViewById(R.id.recycle_layout);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loadinglayout);
        return view;
    }

    /** 从第 1 页开始；retry 时 LoadingLayout 的重试也回到第 1 页 */
    protected void initRecycle(boolean retry) {
        page = 1;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setRefreshProgressStyle(22);
        mRecycleLayout.setLoadingMoreProgressStyle(22);
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load(page);
                // refreshComplete runs right after load is called, not when its result arrives.
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter moves before load runs, so with page 1 showing, the first
                        // load-more requests page 2.
                        page++;
                        load(page);
                    }
                }, 300);
            }
        });
        if (retry) {
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    page = 1;
                    load(page);
                }
            });
        }
    }

    @Override
    public void bindAdapter() {
        // This runs in the BaseFrgment chain after initData and initView, so adapter must be
        // assigned by then or the list is given null.
        mRecycleLayout.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        load(page);
    }
}
