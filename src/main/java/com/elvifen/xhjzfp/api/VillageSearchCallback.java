package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.VillageSearchLvyouBean;

import java.util.List;

public interface VillageSearchCallback {
    void onStart();

    void onLoadStart();

    void onLoaded(List<VillageSearchLvyouBean.DataBean.VillageBean> list);

    void onEmpty();

    void onError(String message);

    void onNetworkError();

    void onLoadFinish();

    void onFinish();

    void onCancel();
}
