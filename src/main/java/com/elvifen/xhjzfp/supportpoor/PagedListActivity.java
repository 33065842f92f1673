/*
 * Base for list screens that load pages from the server into an XRecyclerView, with a
 * LoadingLayout for the empty, error and offline states. Subclasses give a title, an Observable of
 * the raw JSON for one page, and a parser. load() subscribes, checks the result code and merges
 * the parsed items into the shared items list that the adapter shows. The page counter is shared:
 * refresh and reload reset it to 1, and load-more increments it. Subclasses must create adapter in
 * initData after calling super, because initView attaches it.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 标题 + 下拉刷新、上拉加载的列表页（NewsActivity、NoticeActivity）：第 1 页替换列表，后续页追加。
 */
public abstract class PagedListActivity<T> extends BaseActivity {
    protected XRecyclerView mRecycle;
    protected LoadingLayout mLoadingLayout;
    /**
     * initView attaches it and every load calls notifyDataSetChanged on it, so subclasses must set
     * it in initData.
     */
    protected RecyclerView.Adapter adapter;
    protected List<T> items = new ArrayList<>();
    /**
     * Page most recently requested; an answer for page 1 replaces the list, and any higher page is
     * appended to it.
     */
    protected int page = 1;

    protected abstract String titleText();

    protected abstract Observable<String> request(int loadPage);

    protected abstract List<T> parse(String json);

    /** 结果码不是 "100" 时：提示服务器信息 */
    protected void onFailure(String code, String json) throws JSONException {
        // parseMessage can throw JSONException, which load() catches and turns into the Error
        // state.
        showToast(JsonResponseParser.parseMessage(json));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        mRecycle = (XRecyclerView) findViewById(R.id.dynamiac_recycle);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loadinglayout);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle(titleText()).setBackListener(new View.OnClickListener() {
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
        mRecycle.setRefreshProgressStyle(22);
        mRecycle.setLoadingMoreProgressStyle(22);
        mRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request empties the screen right away; the page-1 answer
                // would also clear the list when it arrives.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                load(page);
                mRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more waits 300 ms and then advances the counter before sending the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        load(page);
                    }
                }, 300);
            }
        });
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                page = 1;
                load(page);
            }
        });
        mRecycle.setAdapter(adapter);
    }

    protected void load(final int loadPage) {
        request(loadPage).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Stopped in both the success and the error callback, so the load-more
                        // footer is always released.
                        mRecycle.loadMoreComplete();
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            if ("100".equals(code)) {
                                List<T> list = parse(s);
                                // Example: after two pages of 10 items each, a page-1 answer
                                // replaces the 20 items with the new 10 instead of appending.
                                if (loadPage == 1) {
                                    items.clear();
                                }
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                                // Empty is shown only when nothing is loaded at all; an empty
                                // later page keeps the Success state.
                                mLoadingLayout.setStatus(items.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
                            } else {
                                // Any code other than "100" goes to the overridable onFailure; a
                                // JSONException from reading the code or from onFailure lands in
                                // the catch below.
                                onFailure(code, s);
                            }
                        } catch (JSONException e) {
                            mLoadingLayout.setStatus(LoadingLayout.Error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycle.loadMoreComplete();
                        // A network error on a later page leaves the shown items in place; only a
                        // first-page failure switches to the offline view.
                        if (loadPage == 1) {
                            mLoadingLayout.setStatus(LoadingLayout.No_Network);
                        }
                    }
                });
    }
}
