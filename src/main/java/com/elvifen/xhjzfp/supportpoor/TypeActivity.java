/*
 * Lists the areas the logged-in account manages: towns when the "roleid" extra is "3", villages
 * otherwise. Paging is through load-more only. townUser picks the adapter, the request and the
 * parser, and only one of townList or villageList is ever filled. When the first page holds
 * exactly one area, the screen opens that area's detail page and finishes instead of showing the
 * list. A "203" result sends the user to log in again.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.VillageAdapter;
import com.elvifen.xhjzfp.adpter.townadpter.TownListAdapter;
import com.elvifen.xhjzfp.api.ResponseHandler;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.TownListBean;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 精准扶贫对象（乡镇、村级账号）：roleid "3" 列出本人所辖乡镇（town/lists onlymine），"4" 列出本人所在村
 * （village/lists onlymine）。只有一个时直接打开它的详情页。
 */
public class TypeActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    private LoadingLayout mLoadingLayout;
    private boolean townUser;
    private List<TownListBean.DataBean.TownBean> townList = new ArrayList<>();
    private List<VillageListbean.Village.VillagesBean> villageList = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private int page = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        // Any roleid other than "3", including none, is treated as a village account.
        townUser = "3".equals(getIntent().getStringExtra("roleid"));
        mRecycle = (XRecyclerView) findViewById(R.id.dynamiac_recycle);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loadinglayout);
        // The adapter wraps the same list object that showAreas appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = townUser ? new TownListAdapter(this, R.layout.item_townlist, townList)
                : new VillageAdapter(this, R.layout.item_villagelist, villageList);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("精准扶贫对象").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle.setLayoutManager(manager);
        // Pull-to-refresh is off, so pages are only appended and never reloaded.
        mRecycle.setPullRefreshEnabled(false);
        mRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The counter advances before the request for the next page is sent.
                page++;
                loadAreas(page);
            }
        });
        mRecycle.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadAreas(page);
    }

    @Override
    public void onMyClick(View v) {
    }

    private void loadAreas(final int loadPage) {
        ApiClient apiClient = new ApiClient(this);
        // Village requests pass an empty second argument.
        Observable<String> request = townUser ? apiClient.getTownList(loadPage) : apiClient.getVillageList(loadPage, "");
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Stopped in both callbacks, so the load-more footer is always released.
                mRecycle.loadMoreComplete();
                try {
                    String code = JsonResponseParser.parseResultCode(s);
                    if ("100".equals(code)) {
                        showAreas(s, loadPage);
                    } else if ("203".equals(code)) {
                        // Uses TypeActivity.this because inside the anonymous Action1, this is the
                        // callback.
                        ResponseHandler.relogin(TypeActivity.this);
                        finish();
                    } else {
                        showToast(JsonResponseParser.parseMessage(s));
                    }
                } catch (JSONException e) {
                    mLoadingLayout.setStatus(LoadingLayout.Error);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mRecycle.loadMoreComplete();
                // Unlike PagedListActivity, a network error on any page, not only the first,
                // switches to the offline view.
                mLoadingLayout.setStatus(LoadingLayout.No_Network);
            }
        });
    }

    private void showAreas(String json, int loadPage) {
        Intent intent = null;
        if (townUser) {
            // Every page is appended; no page clears the list first.
            townList.addAll(new Gson().fromJson(json, TownListBean.class).getData().getTown());
            // The size check follows the addAll, so on page 1 it counts what the server returned.
            // For example, one town opens TownDetailActivity with its code and name, while zero or
            // two towns stay on the list.
            if (loadPage == 1 && townList.size() == 1) {
                intent = new Intent(this, TownDetailActivity.class);
                intent.putExtra("towncode", townList.get(0).getCode());
                intent.putExtra("townname", townList.get(0).getName());
            }
        } else {
            villageList.addAll(new Gson().fromJson(json, VillageListbean.class).getData().getVillages());
            if (loadPage == 1 && villageList.size() == 1) {
                intent = new Intent(this, VillgeDetailActivity.class);
                intent.putExtra("code", villageList.get(0).getCode());
                intent.putExtra("name", villageList.get(0).getName());
            }
        }
        if (intent != null) {
            // 只管辖一个乡镇/村：直接进入它的详情页
            startActivity(intent);
            // Finishing after starting the detail page means Back from it skips this one-item
            // list.
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        // Counts through the adapter, which reflects whichever list this account uses.
        mLoadingLayout.setStatus(adapter.getItemCount() == 0 ? LoadingLayout.Empty : LoadingLayout.Success);
    }
}
