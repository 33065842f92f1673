/*
 * Lists villages page by page in a pull-to-refresh recycler, leaving network loading to a
 * presenter that answers through the VillageListView callbacks. villageList is the one list the
 * adapter shows. Refresh and showVillages replace its contents, appendVillages adds to it, and
 * each change is followed by notifyDataSetChanged. page holds the last requested page, starting at
 * 1. The search button opens a separate search screen.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.poor.VillageAdapter;
import com.elvifen.xhjzfp.api.VillageListPresenter;
import com.elvifen.xhjzfp.api.VillageListView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 村庄列表
 */

public class VillageListActivity extends BaseActivity implements VillageListView {
    @Bind(R.id.recycle_acitity)
    XRecyclerView volleylistRecycle;
    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;

    private LinearLayoutManager layoutManager;
    private VillageAdapter adapter;
    private VillageListPresenter presenter;

    /**
     * Given to the adapter in initData. Every update clears or adds to this same instance and then
     * notifies the adapter.
     */
    private List<VillageListbean.Village.VillagesBean> villageList = new ArrayList<>();

    /**
     * onRefresh resets this to 1 and onLoadMore increments it before requesting, so after one
     * refresh and two load-mores it is 3.
     */
    private int page = 1;


    @Override
    public void initLayout() {
        setContentView(R.layout.title_search_recycleview);
    }


    @Override
    public void initData() {
        mSearchviewBtn.setOnClickListener(this);
        presenter = new VillageListPresenter(this, this);
        adapter = new VillageAdapter(this, R.layout.item_villagelist, villageList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        volleylistRecycle.setLayoutManager(layoutManager);

        volleylistRecycle.setRefreshProgressStyle(22);
        volleylistRecycle.setLoadingMoreProgressStyle(22);
        volleylistRecycle.setFadingEdgeLength(5);
        volleylistRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears and notifies first so the old rows disappear before page 1 is reloaded.
                // refreshComplete is called right after the request is issued, not when its result
                // arrives.
                villageList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadVillages(page, "");
                volleylistRecycle.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                // The increment and the request run 300 ms later on the thread whose looper the
                // new Handler is bound to, the one that created it in this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        presenter.loadVillages(page, "");
                    }
                }, 300);
            }
        });
    }

    @Override
    public void initView() {
    }


    @Override
    public void initTitleBar() {
        TitleBar2 titleBar = new TitleBar2(this);
        titleBar.setTitle("村庄列表").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void loadData() {
        // Requests page 1 and then attaches the adapter. Because the adapter already wraps
        // villageList, rows appear whichever of the two finishes first.
        presenter.loadVillages(page, "");
        volleylistRecycle.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.searchview_btn:
                Intent intent = new Intent(VillageListActivity.this, SearchViewActivity.class);
                intent.putExtra("typetag", "3");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Errors, empty results, end of data and loading state are all ignored here; the list itself
     * and the recycler's spinners are the only feedback.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void appendVillages(List<VillageListbean.Village.VillagesBean> villages) {
        // Used for later pages: adds the rows to what is already shown and ends the load-more
        // spinner. An empty list only ends the spinner.
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
        volleylistRecycle.loadMoreComplete();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showVillages(List<VillageListbean.Village.VillagesBean> villages) {
        // Replaces the whole list, as for a first page. Unlike appendVillages it does not end the
        // load-more indicator.
        villageList.clear();
        villageList.addAll(villages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }


}
