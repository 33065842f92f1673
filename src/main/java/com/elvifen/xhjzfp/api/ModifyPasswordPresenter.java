/*
 * Checks locally that all three passwords are filled in and that the new one matches its
 * confirmation, then submits the old and new passwords and maps the response to view callbacks on
 * the main thread. On "100" it calls onSuccess and finishes the Activity; on "203" it calls
 * onTokenExpired and then relogin; otherwise it calls onFailure. The context must be an Activity
 * for the success path.
 */
package com.elvifen.xhjzfp.api;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 修改密码：新密码与确认密码在本地比对，再提交 user/updatepwd，成功后关闭页面。
 */
public class ModifyPasswordPresenter {
    private Context mContext;
    private ModifyPasswordView view;

    public ModifyPasswordPresenter(Context context, ModifyPasswordView view) {
        mContext = context;
        this.view = view;
    }

    public void modifyPassword(String oldPassword, String newPassword, String confirmPassword) {
        if (EmptyUtils.isEmpty(oldPassword) || EmptyUtils.isEmpty(newPassword) || EmptyUtils.isEmpty(confirmPassword)) {
            view.showToast("请填写完整的密码信息");
            return;
        }
        // Compared with equals, so case and whitespace count: "abc " does not match "abc". The
        // confirmation itself is never sent to the server.
        if (!newPassword.equals(confirmPassword)) {
            view.showToast("两次输入的新密码不一致");
            return;
        }
        view.showLoading();
        new ApiClient(mContext).updatePassword(oldPassword, newPassword)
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
                        view.showToast("网络连接失败，请稍后重试");
                        view.onNetworkError();
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            // Every parsed response shows the server text, whatever its code; if parseMessage
            // throws, no toast appears and the catch reports onFailure.
            view.showToast(JsonResponseParser.parseMessage(s));
            if ("100".equals(code)) {
                view.onSuccess();
                ((Activity) mContext).finish();
            } else if ("203".equals(code)) {
                // onTokenExpired runs before relogin starts the login page.
                view.onTokenExpired();
                ResponseHandler.relogin(mContext);
            } else {
                view.onFailure();
            }
        } catch (JSONException e) {
            // An unparsable body ends in onFailure alone, with no toast, unlike the network-error
            // path.
            view.onFailure();
        }
    }
}
