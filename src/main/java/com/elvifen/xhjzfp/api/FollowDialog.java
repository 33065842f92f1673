/*
 * Sends a follow or unfollow request while a progress dialog is shown, then reports one result
 * string to ResultCallback on the main thread. follow and unfollow only set the dialog message and
 * choose the success text. send shows the dialog, subscribes, and dismisses it first in both the
 * response and error paths. Every outcome, including an unparsable body and a network error, ends
 * in exactly one onResult call.
 */
package com.elvifen.xhjzfp.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 关注 / 取消关注（favorite/addobject、favorite/cancel），请求期间显示进度框。
 * 成功时回调 "关注成功" 或 "取消关注成功"，否则提示并回调服务器的信息。
 */
public class FollowDialog {
    private Activity mActivity;
    private ResultCallback callback;
    /**
     * Created once in the constructor and reused across calls; each call overwrites its message
     * before showing it.
     */
    private ProgressDialog progressDialog;

    public FollowDialog(Activity activity, ResultCallback callback) {
        mActivity = activity;
        this.callback = callback;
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * @param type "1" 乡镇，"2" 村，"3" 贫困户
     */
    public void follow(String type, String code) {
        progressDialog.setMessage("关注中，请稍后...");
        send(new ApiClient(mActivity).addFavorite(type, code), "关注成功");
    }

    public void unfollow(String code) {
        progressDialog.setMessage("取消关注中，请稍后...");
        send(new ApiClient(mActivity).cancelFavorite(code), "取消关注成功");
    }

    private void send(Observable<String> request, final String success) {
        progressDialog.show();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Dismissed before parsing, so a JSONException cannot leave the dialog
                        // open.
                        progressDialog.dismiss();
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            if ("100".equals(code)) {
                                callback.onResult(success);
                                return;
                            }
                            ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                            // For 203 the server message is toasted and the login page opened, yet
                            // onResult still receives that same message afterwards.
                            if ("203".equals(code)) {
                                ResponseHandler.relogin(mActivity);
                            }
                            callback.onResult(JsonResponseParser.parseMessage(s));
                        } catch (JSONException e) {
                            // Every path except success passes an arbitrary text, so callers tell
                            // success apart only by comparing against the two success strings.
                            callback.onResult(e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                        callback.onResult("网络连接失败");
                    }
                });
    }
}
