/*
 * Shared response routing for presenters that need only the success body. request observes on the
 * main thread, parses the result code, and passes the raw string to onSuccess only for "100".
 * relogin clears the stored login before starting LoginActivity, so the login page opens with no
 * saved session.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 各 presenter 共用：203（登录失效）清除登录并打开登录页；request 在主线程把 "100" 的结果交给 onSuccess，
 * 其余提示服务器信息（203 再重新登录），网络失败提示“网络连接失败，请稍后重试”。
 */
public class ResponseHandler {
    public static void relogin(Context context) {
        LoginStorage.getInstance(context).clearLogin();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void request(final Context context, Observable<String> request, final Action1<String> onSuccess) {
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            if ("100".equals(code)) {
                                onSuccess.call(s);
                                return;
                            }
                            // Every code other than "100" is toasted; for 203, relogin follows the
                            // toast.
                            ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                            if ("203".equals(code)) {
                                relogin(context);
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed is only logged, with no toast and no
                            // callback, so the caller's screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a toast is shown; the caller gets no signal on network failure, so
                        // presenters that need one subscribe themselves.
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                    }
                });
    }
}
