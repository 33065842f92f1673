/*
 * Fetches the current user's profile with the stored token and caches it; on success nothing is
 * handed back to the view. On "100" the data object is mapped to a UserInfoBean and written
 * through ObjectPreferences under a fixed key, replacing any earlier value. On any other code the
 * server message is toasted, after relogin for 203; parse and network failures show a fixed toast.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.ObjectPreferences;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 用保存的 token 取用户资料（user/tokenlogin），存进 "userdata" 文件的 "userinfo"，供首页侧栏显示。
 */
public class UserDataLoader {
    private Context mContext;
    private ToastView view;

    public UserDataLoader(Context context, ToastView view) {
        mContext = context;
        this.view = view;
    }

    public void loadUserInfo() {
        new ApiClient(mContext).tokenLogin()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showToast("用户信息获取失败");
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                // A missing or non-object data field throws JSONException and ends in the failure
                // toast.
                String data = new JSONObject(s).getJSONObject("data").toString();
                new ObjectPreferences(mContext, "userdata").putObject("userinfo", new Gson().fromJson(data, UserInfoBean.class));
            } else {
                // 203: the stored token is no longer valid; log in again
                if ("203".equals(code)) {
                    ResponseHandler.relogin(mContext);
                }
                // For 203 this toast is shown after relogin has already started the login page.
                view.showToast(JsonResponseParser.parseMessage(s));
            }
        } catch (JSONException e) {
            view.showToast("用户信息获取失败");
        }
    }
}
