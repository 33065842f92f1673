/*
 * Lists notices page by page on top of PagedListActivity, supplying the adapter, the request and
 * the parser, and reloading page 1 on every resume. A "203" result code sends the user to log in
 * again and closes the list; any other failing code falls back to the base class's toast.
 */
package com.elvifen.xhjzfp.supportpoor;

import com.google.gson.Gson;
import com.elvifen.xhjzfp.adpter.notice.NoticeAdapter;
import com.elvifen.xhjzfp.api.ResponseHandler;
import com.elvifen.xhjzfp.javabean.NoticeListBean;
import com.elvifen.xhjzfp.utils.ApiClient;

import org.json.JSONException;

import java.util.List;

import rx.Observable;

/**
 * 通知公告列表，点击进入 WebViewActivity（datatype "2"）
 */
public class NoticeActivity extends PagedListActivity<NoticeListBean.DataBean.NoticeBean> {
    @Override
    public void initData() {
        super.initData();
        adapter = new NoticeAdapter(this, R.layout.item_notice, items);
    }

    @Override
    protected String titleText() {
        return "通知公告";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时重新加载第一页，刷新已读状态
        page = 1;
        // Page 1 replaces the whole list when it arrives, so items loaded through later pages are
        // dropped on return.
        load(page);
    }

    @Override
    protected Observable<String> request(int loadPage) {
        // Every page is requested with the fixed first argument "1" plus the page number chosen by
        // PagedListActivity.
        return new ApiClient(this).getNoticeList("1", loadPage);
    }

    @Override
    protected List<NoticeListBean.DataBean.NoticeBean> parse(String json) {
        return new Gson().fromJson(json, NoticeListBean.class).getData().getNotice();
    }

    @Override
    protected void onFailure(String code, String json) throws JSONException {
        if ("203".equals(code)) {
            ResponseHandler.relogin(this);
            finish();
        } else {
            super.onFailure(code, json);
        }
    }
}
