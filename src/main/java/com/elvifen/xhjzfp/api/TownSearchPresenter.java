package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.elvifen.xhjzfp.javabean.TownSearchLvyouBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 按名称搜索旅游扶贫的乡镇（lvyou/town_list）。
 */
public class TownSearchPresenter {
    private Context mContext;
    private TownSearchCallback callback;

    public TownSearchPresenter(Context context, TownSearchCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    public void searchTowns(String keyword) {
        callback.onStart();
        new ApiClient(mContext).searchLvyouTown(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                        callback.onFinish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                List<TownSearchLvyouBean.DataBean.TownsBean> list = new Gson().fromJson(s, TownSearchLvyouBean.class).getData().getTowns();
                if (list.isEmpty()) {
                    callback.onEmpty();
                }
                callback.onLoaded(list);
            } else {
                callback.onError(JsonResponseParser.parseMessage(s));
                if ("203".equals(code)) {
                    LoginStorage.getInstance(mContext).clearLogin();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        } catch (JSONException e) {
            callback.onError(e.getMessage());
        }
    }
}
