/*
 * Loads one page of projects, filtered by type, year and keyword. Unlike ResponseHandler.request,
 * every outcome reaches the view. showLoading precedes the request, and hideLoading runs first in
 * both subscriber paths. On "100" the list is shown and then onLoadSuccess is called; any other
 * code shows the server message and calls onLoadFailed, and 203 also opens login.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 某一资金类型下的专项项目（special/listProject），可按年份和项目名筛选，按页加载。
 */
public class ProjectPresenter {
    private Context mContext;
    private ProjectView view;

    public ProjectPresenter(Context context, ProjectView view) {
        mContext = context;
        this.view = view;
    }

    public void loadProjects(int page, String type, String year, String keyword) {
        view.showLoading();
        new ApiClient(mContext).getSpecialProjectList(page, type, year, keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        view.hideLoading();
                        handleResponse(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.showMessage("网络连接失败，请稍后重试");
                        view.onLoadFailed();
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                // The list is delivered before onLoadSuccess, so the success callback runs with
                // the new data already shown.
                view.showProjectList(new Gson().fromJson(s, ProjectBean.class).getData().getList());
                view.onLoadSuccess();
            } else {
                view.showMessage(JsonResponseParser.parseMessage(s));
                view.onLoadFailed();
                if ("203".equals(code)) {
                    ResponseHandler.relogin(mContext);
                }
            }
        } catch (JSONException e) {
            // An unparsable body calls onLoadFailed without any message; hideLoading has already
            // run.
            view.onLoadFailed();
        }
    }
}
