/*
 * Callback interface for village project loading. showList and showContent are defaults that
 * forward to abstract methods, so an implementer must supply display, loading, empty, error and
 * request-bracket handling itself.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;

import java.util.List;

/**
 * VillageProjectLoader 调用 showList / showContent，VillageProjectActivity 以 showProjects /
 * onRequestFinish 接收。
 */
public interface VillageProjectView {
    default void showList(List<VillageProjectBean.DataBean.VillageProject> list) {
        showProjects(list);
    }

    /**
     * Showing content counts as the end of a request.
     */
    default void showContent() {
        onRequestFinish();
    }

    void showProjects(List<VillageProjectBean.DataBean.VillageProject> list);

    void showError(String message);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showNoMore();

    void showNetworkError();

    void onRequestStart();

    void onRequestFinish();
}
