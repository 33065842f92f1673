/*
 * Loads one page of the user's followed items and drives an AttentionView through progress,
 * content, empty, error and no-network states. The result is observed on the main thread, then the
 * result code in the JSON picks the branch. Only code "100" parses the list with Gson and hands it
 * to the view.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.AttentionBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.google.gson.Gson;

import org.json.JSONException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的关注列表（favorite/lists），按页加载。
 */
public class AttentionPresenter {
    private Context mContext;
    private AttentionView view;

    public AttentionPresenter(Context context, AttentionView view) {
        mContext = context;
        this.view = view;
    }

    public void getAttentionList(final int page) {
        // Shown before the request; both the success path and the error path hide it.
        view.showProgress();
        new ApiClient(mContext).getFavoriteList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        view.hideProgress();
                        handleResponse(s, page);
                        // Runs after the result is handled, whatever the code; the error path does
                        // not call it.
                        view.onRefreshFinished();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        // Any failure of the request itself, not only a lost network, ends in this
                        // state.
                        view.showNoNetworkState();
                    }
                });
    }

    private void handleResponse(String s, int page) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                List<AttentionBean.DataBean.ResultsBean> list = new Gson().fromJson(s, AttentionBean.class).getData().getResults();
                // Only an empty first page is the empty state. An empty later page keeps the
                // content state and is still passed on.
                if (page == 1 && list.isEmpty()) {
                    view.showEmptyState();
                } else {
                    view.showContentState();
                }
                view.showAttentionList(list);
            } else if ("203".equals(code)) {
                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                ResponseHandler.relogin(mContext);
            } else {
                view.showErrorState();
                view.showError(JsonResponseParser.parseMessage(s));
            }
        } catch (JSONException e) {
            view.showErrorState();
        }
    }
}
