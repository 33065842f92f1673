/*
 * A page of detailed records reaches the view through showList, and the remaining methods are
 * optional state callbacks. Every method has a body, so an implementer compiles with any subset
 * overridden.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;

import java.util.List;

/**
 * 记录列表（detailed/lists）。BasicHousePresenter 调用 showList；BasicFragment、PreciseHelpFragment
 * 覆盖 showList，BasicHouseFragment 以 showDataList 接收，PoorBasicFragment 以 showBasicList 接收。
 * 其余方法是四个实现者各自覆盖的状态回调，彼此不同，所以都有默认实现。
 */
public interface BasicView {
    /**
     * Runs showDataList and then showBasicList with the same arguments, so overriding showList
     * skips both. empty is true when the server's total_num is "0".
     */
    default void showList(List<BasicBean.DataBean.DetailBean> list, boolean empty) {
        showDataList(list, empty);
        showBasicList(list, empty);
    }

    default void showDataList(List<BasicBean.DataBean.DetailBean> list, boolean empty) {
    }

    default void showBasicList(List<BasicBean.DataBean.DetailBean> list, boolean empty) {
    }

    /**
     * BasicHousePresenter calls none of these, and each stays an empty body until an implementer
     * overrides it.
     */
    default void onNoData() {
    }

    default void onLoadStart() {
    }

    default void onLoadEnd() {
    }

    default void onEmpty() {
    }

    default void onEmptyData() {
    }

    default void onRefreshStart() {
    }

    default void onRefreshEnd() {
    }

    default void onRefreshDone() {
    }

    default void onLoadMoreDone() {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onRequestError() {
    }

    default void onNetworkError() {
    }

    default void onDeleteStart() {
    }

    default void onDeleteSuccess() {
    }

    default void onDeleteFailed() {
    }

    default void onEditSuccess() {
    }

    default void onEditFailed() {
    }

    default void onPersonsLoaded() {
    }

    default void onError(String message) {
    }

    default void showMessage(String msg) {
    }
}
