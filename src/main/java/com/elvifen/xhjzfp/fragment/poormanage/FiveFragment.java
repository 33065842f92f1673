/*
 * Shows a paged list of FiveBean people for one poor code, with pull-to-refresh and load-more.
 * initData reads the code, asks the presenter for page 1 and builds the adapter over dataList. The
 * presenter answers through showDataList, which appends to that same list. initView sets up the
 * layout manager and the loading listener, and attachAdapter then hands the adapter to the list.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.FivePoorAdapter;
import com.elvifen.xhjzfp.api.FivePresenter;
import com.elvifen.xhjzfp.api.FiveView;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FiveFragment extends BaseFrgment implements FiveView {
    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleFragment;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    private String poorCode;
    private int page = 1;
    /**
     * Created along with the fragment, so it already exists when initData wraps it in the adapter.
     */
    private ArrayList<FiveBean.DataBean.FivePoorPerson> dataList = new ArrayList<>();
    private FivePoorAdapter adapter;
    private FivePresenter presenter;

    public static FiveFragment newInstance(String code) {
        FiveFragment fragment = new FiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
    }

    @Override
    public void initData() {
        poorCode = getArguments().getString("code");
        presenter = new FivePresenter(getContext(), this);
        presenter.loadList(1, poorCode);
        // attachAdapter uses this adapter, so initData must have run before it.
        adapter = new FivePoorAdapter(getActivity(), R.layout.fiveoneitem, dataList);
    }


    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleFragment.setLayoutManager(linearLayoutManager);
        mRecycleFragment.setRefreshProgressStyle(22);
        mRecycleFragment.setLoadingMoreProgressStyle(22);
        mRecycleFragment.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and resets page before asking again for page 1, so the old rows
                // are not kept in front of the new ones.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadList(1, poorCode);
                mRecycleFragment.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Unlike a refresh, page is incremented at once, and the request goes out 300 ms
                // later. A new Timer is created for each load-more, and it runs the task on that
                // Timer's own thread, not the main thread.
                page++;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        presenter.loadList(page, poorCode);
                    }
                };

                Timer timer = new Timer();
                timer.schedule(timerTask, 300);
            }
        });
    }

    @Override
    public void attachAdapter() {
        mRecycleFragment.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showDataList(List<FiveBean.DataBean.FivePoorPerson> dataList, boolean empty) {
        // An empty result only switches the status to Empty and appends nothing. Otherwise the new
        // rows follow those from earlier pages, and the load-more indicator is finished.
        if (empty) {
            mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
        } else {
            mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            mRecycleFragment.loadMoreComplete();
        }

    }
}
