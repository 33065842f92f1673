/*
 * Checks that both credentials are non-empty, sends the login request, and on the main thread
 * turns the response into view callbacks. On "100" it stores the parsed LoginBean, toasts the
 * server message, calls onSuccess, starts HomeActivity with CLEAR_TOP and finishes the current
 * screen. Any other code or an unparsable body calls onFailure; a network error calls
 * onNetworkError. The context must be an Activity, because the success path casts it in order to
 * finish it.
 */
package com.elvifen.xhjzfp.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 登录：user/login 成功后保存登录信息，回到（重建的）首页并关闭登录页。
 */
public class LoginPresenter {
    private Context mContext;
    private LoginView view;

    public LoginPresenter(Context context, LoginView view) {
        mContext = context;
        this.view = view;
    }

    public void login(String name, String password) {
        // EmptyUtils treats both null and "" as empty; in that case nothing is sent and
        // showLoading is never called.
        if (EmptyUtils.isEmpty(name) || EmptyUtils.isEmpty(password)) {
            view.showToast("用户名和密码不能为空");
            return;
        }
        view.showLoading();
        // Called statically, without an ApiClient built from the context as the other requests
        // use.
        ApiClient.login(name, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // hideLoading runs before handling, so the spinner is gone even when
                        // handling finishes the Activity.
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
            if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                // Saved before HomeActivity is started, so the stored login is already in place
                // when the new screen runs.
                LoginStorage.getInstance(mContext).saveLogin(new Gson().fromJson(s, LoginBean.class));
                view.showToast(JsonResponseParser.parseMessage(s));
                view.onSuccess();
                Intent intent = new Intent(mContext, HomeActivity.class);
                // CLEAR_TOP removes activities above an existing HomeActivity in the task, so the
                // login page does not stay over home; finish then closes this page as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {
                view.showToast(JsonResponseParser.parseMessage(s));
                view.onFailure();
            }
        } catch (JSONException e) {
            view.showToast("登录失败");
            view.onFailure();
        }
    }
}
