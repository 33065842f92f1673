/*
 * Lists poor households page by page in a pull-to-refresh, load-more list backed by
 * PoorListLoader. The activity asks the loader for a page, and the loader answers through the
 * PoorListView callbacks: showHouses replaces the rows and showMoreHouses appends to them. The
 * houses list is shared with PoorListAdapter, so every change is followed by notifyDataSetChanged.
 * A search button opens SearchViewActivity.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.adpter.poor.PoorListAdapter;
import com.elvifen.xhjzfp.api.PoorListLoader;
import com.elvifen.xhjzfp.api.PoorListView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;

import java.util.ArrayList;
import java.util.List;

public class PoorListActivity extends BaseActivity implements PoorListView {

    private PoorListAdapter adapter;

    @Bind(R.id.recycleview)
    XRecyclerView mRecycleview;
    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;
    private PoorListLoader presenter;
    /**
     * Last page requested. It is reset to 1 on refresh and raised by one on each load-more.
     */
    private int page = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_poor_list);
    }

    /**
     * Sent with every list request and with the search intent. It keeps its initial value in this
     * class.
     */
    private String villageCode = "";
    private List<PoorPerson.DataBean.HousesBean> houses = new ArrayList<>();

    @Override
    public void initData() {

        // mSearchviewBtn must already be bound when this runs. Its clicks reach onMyClick through
        // the activity as listener.
        mSearchviewBtn.setOnClickListener(this);

        presenter = new PoorListLoader(this,this);
        adapter = new PoorListAdapter(this, R.layout.poorobject_item, houses);
    }

    @Override
    public void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(layoutManager);

        mRecycleview.setRefreshProgressStyle(22);
        mRecycleview.setLoadingMoreProgressStyle(22);
        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Emptying the rows before requesting page 1 keeps a refresh from stacking new
                // rows under the old ones.
                houses.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadPoorList(villageCode, 1, "");
                mRecycleview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The Handler posts to the current thread's looper. After 300 ms, page moves from,
                // say, 1 to 2 and that page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        presenter.loadPoorList(villageCode, page, "");
                    }
                }, 300);
            }
        });

    }

    @Override
    public void initToolbar() {
        TitleBar2 titleBar2 = new TitleBar2(this);
        titleBar2.setTitle("贫困户列表").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPager() {

        presenter.loadPoorList(villageCode,1,"");
        // The adapter is attached after the first request. Rows appear once showHouses or
        // showMoreHouses fills houses.
        mRecycleview.setAdapter(adapter);

    }


    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.searchview_btn:

                Intent intent = new Intent(this, SearchViewActivity.class);
                // SearchViewActivity receives the "4" tag and the village code as extras.
                intent.putExtra("typetag","4");
                intent.putExtra("villagecode",villageCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showMoreHouses(List<PoorPerson.DataBean.HousesBean> list, boolean isMorePage) {
        houses.addAll(list);
        adapter.notifyDataSetChanged();
        mRecycleview.loadMoreComplete();
    }

    @Override
    public void showHouses(List<PoorPerson.DataBean.HousesBean> list) {
        // Replaces all rows, so receiving the same list twice still shows each house once.
        houses.clear();
        houses.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
