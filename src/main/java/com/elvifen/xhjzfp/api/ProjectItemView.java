/*
 * Defaults turn showLoading, hideLoading and showList into onLoadStart, onLoadFinish and
 * onProjectListLoaded, so implementers supply only the on* methods and showContent.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectItemBean;

import java.util.List;

/**
 * 项目下的村项目列表。ProjectItemLoader 调用 showLoading / hideLoading / showList / showContent，
 * ProjectItemActivity 以 onLoadStart / onLoadFinish / onProjectListLoaded / showContent 接收。
 * 它也实现 VillageListView，所以这里继承它，让 showLoading / hideLoading 只有这一份。
 */
public interface ProjectItemView extends VillageListView {
    /**
     * Overrides VillageListView's showLoading, so an implementer starts loading through
     * onLoadStart even when it is called as a VillageListView.
     */
    @Override
    default void showLoading() {
        onLoadStart();
    }

    @Override
    default void hideLoading() {
        onLoadFinish();
    }

    default void showList(List<ProjectItemBean.DataBean.ListProjectBean> list) {
        onProjectListLoaded(list);
    }

    void showContent();

    void onProjectListLoaded(List<ProjectItemBean.DataBean.ListProjectBean> listProject);

    void onLoadStart();

    void onLoadFinish();

    void onLoadFailed(String errorMsg);

    void onEmptyData();

    void onNetworkError();

    void onUploadComplete();

    void onTokenExpired();
}
