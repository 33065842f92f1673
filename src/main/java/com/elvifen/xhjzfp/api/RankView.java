/*
 * Two defaults adapt calls: showProgress forwards to showLoading, and showError() forwards to
 * showError(String) with a fixed network-failure text.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.RankBean;

import java.util.List;

/**
 * RankLoader 调用 showProgress() 和 showError()，RankFragment 实现的是 showLoading() 和 showError(String)。
 */
public interface RankView {
    default void showProgress() {
        showLoading();
    }

    default void showError() {
        showError("网络连接失败");
    }

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showEmpty();

    void showNoNetwork();

    void showNoMore();

    void showContent();

    void showRetry();

    void showRankList(List<RankBean.DataBean.ListBean> dataBeen);
}
