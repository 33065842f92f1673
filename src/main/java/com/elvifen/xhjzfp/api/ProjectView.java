/*
 * Callbacks for the project list screen; ProjectPresenter uses the loading, message, load-result
 * and list methods.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean;

import java.util.List;

public interface ProjectView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void onSubmitSuccess();

    void onSubmitFailed();

    void onComplete();

    void onLoadSuccess();

    void onLoadFailed();

    void showProjectList(List<ProjectBean.DataBean.ProjectDataBean> projectList);
}
