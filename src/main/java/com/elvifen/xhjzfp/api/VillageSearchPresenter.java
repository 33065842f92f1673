package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.elvifen.xhjzfp.javabean.VillageSearchLvyouBean;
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
 * 按名称搜索乡镇下旅游扶贫的村（lvyou/village_list）。
 */
public class VillageSearchPresenter {
    private Context mContext;
    private VillageSearchCallback callback;

    public VillageSearchPresenter(Context context, VillageSearchCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    public void searchVillages(String keyword, String townCode) {
        callback.onStart();
        new ApiClient(mContext).searchLvyouVillage(keyword, townCode)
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
                List<VillageSearchLvyouBean.DataBean.VillageBean> list = new Gson().fromJson(s, VillageSearchLvyouBean.class).getData().getVillage();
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
