/*
 * The states and list callback that AttentionPresenter drives while loading a page of followed
 * items.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.AttentionBean;

import java.util.List;

public interface AttentionView {
    void showProgress();

    void hideProgress();

    void onRefreshFinished();

    void showEmptyState();

    void showErrorState();

    void showNoNetworkState();

    void showContentState();

    void showError(String msg);

    void showAttentionList(List<AttentionBean.DataBean.ResultsBean> list);
}
