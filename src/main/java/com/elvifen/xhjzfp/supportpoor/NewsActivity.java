package com.elvifen.xhjzfp.supportpoor;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.news.NewsAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.NewsBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 动态 / 领导活动 新闻列表（newtypeid: "dynamic" / "leader"），点击进入 WebViewActivity
 */
public class NewsActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    private LoadingLayout mLoadingLayout;
    private NewsAdapter adapter;
    private List<NewsBean.DataBean.NewBean> newsList = new ArrayList<>();
    private String newTypeId;
    private int page = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        newTypeId = getIntent().getStringExtra("newtypeid");
        mRecycle = (XRecyclerView) findViewById(R.id.dynamiac_recycle);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loadinglayout);
        adapter = new NewsAdapter(this, R.layout.item_news, newsList);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("leader".equals(newTypeId) ? "领导活动" : "动态").setBackListener(new View.OnClickListener() {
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
            public void hv() {
                newsList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadNews(page);
                mRecycle.GA();
            }

            @Override
            public void GD() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadNews(page);
                    }
                }, 300);
            }
        });
        mLoadingLayout.a(new LoadingLayout.b() {
            @Override
            public void cX(View v) {
                page = 1;
                loadNews(page);
            }
        });
        mRecycle.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadNews(page);
    }

    @Override
    public void onMyClick(View v) {
    }

    private void loadNews(final int loadPage) {
        new ApiClient(this).getNewsList(newTypeId, 1, loadPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mRecycle.loadMoreComplete();
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                List<NewsBean.DataBean.NewBean> list = new Gson().fromJson(s, NewsBean.class).getData().getNew();
                                if (loadPage == 1) {
                                    newsList.clear();
                                }
                                newsList.addAll(list);
                                adapter.notifyDataSetChanged();
                                mLoadingLayout.setStatus(newsList.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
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
                        if (loadPage == 1) {
                            mLoadingLayout.setStatus(LoadingLayout.No_Network);
                        }
                    }
                });
    }
}
