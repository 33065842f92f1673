/*
 * Callback interface for village list results in which every method has an empty default, so an
 * implementer overrides only the ones it needs. showVillages and appendVillages forward to the
 * receiving methods, so the implementer gets the list once under its own name.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;

import java.util.List;

/**
 * 村列表结果。VillageListPresenter 调用 showVillages / appendVillages；ProjectItemActivity 以
 * onVillagesLoaded / onVillagesUpdated 接收。两个实现者的其余方法互不相同，所以都有默认实现。
 */
public interface VillageListView {
    default void showVillages(List<VillageListbean.Village.VillagesBean> villages) {
        onVillagesLoaded(villages);
    }

    /**
     * A later page goes through onVillagesUpdated, and an implementer that overrides neither
     * method receives nothing.
     */
    default void appendVillages(List<VillageListbean.Village.VillagesBean> villages) {
        onVillagesUpdated(villages);
    }

    default void onVillagesLoaded(List<VillageListbean.Village.VillagesBean> villages) {
    }

    default void onVillagesUpdated(List<VillageListbean.Village.VillagesBean> villages) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showEmpty() {
    }

    default void showNoMore() {
    }

    default void showError(String message) {
    }

    default void showNetworkError() {
    }

    default void onRequestStart() {
    }

    default void onRequestFinish() {
    }
}
