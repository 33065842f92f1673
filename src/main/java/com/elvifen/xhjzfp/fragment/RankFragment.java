/*
 * Displays a paged ranking list for one code type, with pull-to-refresh and load-more. newInstance
 * stores the code type. initData reads it, builds RankAdapter over rankList and wires the loading
 * listener; loadData then requests page 1 and attaches the adapter. RankLoader reports back
 * through the RankView callbacks: showRankList appends rows and showContent marks the loading
 * layout successful, while the other states change nothing.
 */
package com.elvifen.xhjzfp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.rank.RankAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.api.RankView;
import com.elvifen.xhjzfp.api.RankLoader;
import com.elvifen.xhjzfp.javabean.RankBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 排名
 */
public class RankFragment extends BaseFrgment implements RankView {


    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleLayout;
    private RankAdapter rankAdapter;
    private RankLoader rankPresenter;
    /**
     * The last requested page. It is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int page = 1;
    private List<RankBean.DataBean.ListBean> rankList = new ArrayList<>();
    private String codeType;


    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    public static RankFragment newInstance(String codeType) {

        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code_type", codeType);
        rankFragment.setArguments(bundle);

        return rankFragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
    }

    @Override
    public void initData() {

        rankPresenter = new RankLoader(getContext(), this);
        // codeType must be read before the adapter is built, because RankAdapter takes it as a
        // constructor argument.
        codeType = getArguments().getString("code_type");
        rankAdapter = new RankAdapter(getContext(), R.layout.item_rank, rankList, codeType);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setRefreshProgressStyle(22);
        mRecycleLayout.setLoadingMoreProgressStyle(22);
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                // Clearing the list and resetting page to 1 before the request stops refreshed
                // rows from being appended after the old ones. refreshComplete does not wait for
                // the response.
                rankList.clear();
                rankAdapter.notifyDataSetChanged();
                page = 1;
                rankPresenter.loadRank(codeType, page);
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {

                // Example: after page 1 and one scroll to the end, page becomes 2 and
                // loadRank(codeType, 2) runs 300 ms later on the Timer's thread.
                page += 1;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        rankPresenter.loadRank(codeType, page);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 300);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

        rankPresenter.loadRank(codeType, 1);
        mRecycleLayout.setAdapter(rankAdapter);
    }

    @Override
    public void onMyClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through RankFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void showRankList(List<RankBean.DataBean.ListBean> ranks) {
        rankList.addAll(ranks);
        rankAdapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
    }

    /**
     * The loading, error, empty, no-network, no-more and retry callbacks leave the screen
     * unchanged. Only showContent updates the loading layout.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void showNoMore() {
    }

    @Override
    public void showContent() {
        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showRetry() {
    }
}
