package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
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
        new ApiClient(mContext).getSpecialProgressList(projectId, projectStage, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                view.showPlanList(new Gson().fromJson(s, ProjectBean_Plan.class).getData().getDetail());
            } else if ("203".equals(code)) {
                LoginStorage.getInstance(mContext).clearLogin();
                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
