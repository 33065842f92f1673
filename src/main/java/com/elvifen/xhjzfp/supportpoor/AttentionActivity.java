/*
 * Shows the user's followed items in a paged XRecyclerView. AttentionPresenter is asked for a page
 * number and answers through the AttentionView methods here. showAttentionList appends the
 * returned entries to resultsList, the list the adapter was built with. onResume and
 * pull-to-refresh both clear the list and restart at page 1, load-more asks for the next page
 * after a short delay, and LoadingLayout switches between content, empty, error and no-network
 * states when the presenter asks.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.AttentionAdapter;
import com.elvifen.xhjzfp.api.AttentionPresenter;
import com.elvifen.xhjzfp.api.AttentionView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.AttentionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  我的关注收藏
 */

public class AttentionActivity extends BaseActivity implements AttentionView {

    @Bind(R.id.dynamiac_recycle)
    XRecyclerView mRecycleLayout;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    private AttentionPresenter presenter;
    private ProgressDialog progressDialog;
    private AttentionAdapter adapter;
    /**
     * Backing list for the adapter. It only grows through showAttentionList and is emptied on
     * every reset.
     */
    private List<AttentionBean.DataBean.ResultsBean> resultsList;
    /**
     * Number of the last page requested. After a reset it is 1, and two load-mores then request
     * pages 2 and 3.
     */
    private int page = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initListener() {
        // Created here because onResume, refresh, load-more and reload all call getAttentionList
        // on it.
        presenter = new AttentionPresenter(this, this);
    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍后..");
        // Shown as soon as the view is built, and dismissed by hideProgress or when a page
        // arrives.
        progressDialog.show();
        resultsList = new ArrayList<>();
        adapter = new AttentionAdapter(this, R.layout.item_attentionview, resultsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(linearLayoutManager);
        mRecycleLayout.setRefreshProgressStyle(22);
        mRecycleLayout.setLoadingMoreProgressStyle(22);
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified before the request, so the new page
                // is not appended after the old rows.
                resultsList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.getAttentionList(1);
                // refreshComplete is called as soon as the request is sent, not when the data
                // arrives, so the refresh header closes whatever the outcome.
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Each load-more creates a new Timer whose task runs once, after 300 ms, on that
                // Timer's own thread, and page is incremented there before the request.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        page++;
                        presenter.getAttentionList(page);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 300);
            }
        });
        mRecycleLayout.setAdapter(adapter);
        adapter.setOnCheckListener(new AttentionAdapter.OnCheckListener() {
            @Override
            public void onCheck(Boolean isChecked) {
                if (isChecked) {

                }
            }
        });
    }


    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("我的关注").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onMyClick(View view) {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showEmptyState() {
        mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showErrorState() {
        mLayoutLoadinglayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showNoNetworkState() {
        mLayoutLoadinglayout.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showContentState() {
        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
    }

    @Override
    public void initData() {
        mLayoutLoadinglayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload first checks connectivity by ping. Without it, reload only shows a toast
                // and sends no request.
                if (NetworkUtils.isAvailableByPing()) {
                    progressDialog.show();
                    presenter.getAttentionList(1);
                } else {
                    ToastUtils.showShortToast("网络无连接");
                }
            }
        });
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showAttentionList(List<AttentionBean.DataBean.ResultsBean> list) {
        // Pages are appended, not replaced, so the list accumulates. loadMoreComplete ends the
        // load-more footer, and the dialog shown at start or by reload is dismissed here.
        resultsList.addAll(list);
        adapter.notifyDataSetChanged();
        mRecycleLayout.loadMoreComplete();
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume resets the screen, so coming back from another screen reloads from page 1 and
        // drops pages loaded earlier. It also provides the first load after creation.
        resultsList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        presenter.getAttentionList(1);
    }
}
