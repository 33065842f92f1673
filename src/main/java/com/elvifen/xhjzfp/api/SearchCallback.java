/*
 * SearchPresenter calls onStart first, then one of onLoaded, onEmpty, onError or onNetworkError,
 * then onFinish.
 */
package com.elvifen.xhjzfp.api;

import java.util.List;

/**
 * 旅游扶贫按名称搜索（乡镇、村、户）的回调，T 为结果条目。
 */
public interface SearchCallback<T> {
    void onStart();

    void onLoadStart();

    void onLoaded(List<T> list);

    void onEmpty();

    void onError(String message);

    void onNetworkError();

    void onLoadFinish();

    void onFinish();

    void onCancel();
}
