/*
 * Loads one page of progress records for a project stage and passes the detail list to
 * ProjectPlanView.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import rx.functions.Action1;

/**
 * 子项目某一阶段的进度记录（special/listProgress）。
 */
public class ProjectPlanPresenter {
    private Context mContext;
    private ProjectPlanView view;

    public ProjectPlanPresenter(Context context, ProjectPlanView view) {
        mContext = context;
        this.view = view;
    }

    public void loadPlanList(String projectId, String projectStage, int page) {
        ResponseHandler.request(mContext, new ApiClient(mContext).getSpecialProgressList(projectId, projectStage, page), new Action1<String>() {
            @Override
            public void call(String s) {
                // Reached only for result code "100"; errors are toasted by ResponseHandler and
                // the view receives no call, so it cannot learn of a failure here.
                view.showPlanList(new Gson().fromJson(s, ProjectBean_Plan.class).getData().getDetail());
            }
        });
    }
}
