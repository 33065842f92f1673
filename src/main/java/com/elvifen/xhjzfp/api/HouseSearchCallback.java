package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.HouseLvyouBean;

import java.util.List;

public interface HouseSearchCallback {
    void onStart();

    void onLoadStart();

    void onLoaded(List<HouseLvyouBean.DataBean.HouseBean> list);

    void onEmpty();

    void onError(String message);

    void onNetworkError();

    void onLoadFinish();

    void onFinish();

    void onCancel();
}
