package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.notice.NoticeAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.NoticeListBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 通知公告列表，点击进入 WebViewActivity（datatype "2"）
 */
public class NoticeActivity extends BaseActivity {
    private XRecyclerView mRecycle;
    private LoadingLayout mLoadingLayout;
    private NoticeAdapter adapter;
    private List<NoticeListBean.DataBean.NoticeBean> noticeList = new ArrayList<>();
    private int page = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        mRecycle = (XRecyclerView) findViewById(R.id.dynamiac_recycle);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loadinglayout);
        adapter = new NoticeAdapter(this, R.layout.item_notice, noticeList);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("通知公告").setBackListener(new View.OnClickListener() {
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
                noticeList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadNotices(page);
                mRecycle.GA();
            }

            @Override
            public void GD() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadNotices(page);
                    }
                }, 300);
            }
        });
        mLoadingLayout.a(new LoadingLayout.b() {
            @Override
            public void cX(View v) {
                page = 1;
                loadNotices(page);
            }
        });
        mRecycle.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时重新加载第一页，刷新已读状态
        page = 1;
        loadNotices(page);
    }

    @Override
    public void onMyClick(View v) {
    }

    private void loadNotices(final int loadPage) {
        new ApiClient(this).getNoticeList("1", loadPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mRecycle.loadMoreComplete();
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                List<NoticeListBean.DataBean.NoticeBean> list = new Gson().fromJson(s, NoticeListBean.class).getData().getNotice();
                                if (loadPage == 1) {
                                    noticeList.clear();
                                }
                                noticeList.addAll(list);
                                adapter.notifyDataSetChanged();
                                mLoadingLayout.setStatus(noticeList.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
                            } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                                LoginStorage.getInstance(NoticeActivity.this).clearLogin();
                                startActivity(new Intent(NoticeActivity.this, LoginActivity.class));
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
                        if (loadPage == 1) {
                            mLoadingLayout.setStatus(LoadingLayout.No_Network);
                        }
                    }
                });
    }
}
