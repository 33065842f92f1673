/*
 * Town list screen callbacks; TownListPresenter uses onLoadStart, showList and onError, and does
 * not call the rest.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.TownListBean;

import java.util.List;

public interface TownListView {
    void showList(List<TownListBean.DataBean.TownBean> items);

    void appendList(List<TownListBean.DataBean.TownBean> items);

    void onNoData();

    void onLoadStart();

    void onError(String message);

    void onDeleteStart();

    void onDeleteSuccess();

    void onDeleteFailed();

    void onRefreshDone();

    void onLoadMoreDone();
}
