package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.TownSearchLvyouBean;

import java.util.List;

public interface TownSearchCallback {
    void onStart();

    void onLoadStart();

    void onLoaded(List<TownSearchLvyouBean.DataBean.TownsBean> list);

    void onEmpty();

    void onError(String message);

    void onNetworkError();

    void onLoadFinish();

    void onFinish();

    void onCancel();
}
