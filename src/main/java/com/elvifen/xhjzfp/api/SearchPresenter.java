/*
 * Template for name searches: a subclass builds the request Observable and supplies parse, while
 * search drives the callback sequence on the main thread. Every request gets onStart before
 * subscribing and onFinish after either the response handling or the network error. On "100" the
 * parsed list goes to onLoaded; any other code goes to onError with the server message, and 203
 * also opens login.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.utils.JsonResponseParser;

import org.json.JSONException;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 旅游扶贫按名称搜索（乡镇、村、户）共用：结果、空结果、出错、网络失败都交给 callback，203 时重新登录。
 */
public abstract class SearchPresenter<T> {
    /**
     * Protected so that subclasses can build their ApiClient from it.
     */
    protected Context mContext;
    private SearchCallback<T> callback;

    public SearchPresenter(Context context, SearchCallback<T> callback) {
        mContext = context;
        this.callback = callback;
    }

    /** 取出结果列表 */
    protected abstract List<T> parse(String s);

    protected void search(Observable<String> request) {
        callback.onStart();
        request.observeOn(AndroidSchedulers.mainThread())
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
                List<T> list = parse(s);
                // An empty list triggers onEmpty and still reaches onLoaded, so callers receive
                // both calls.
                if (list.isEmpty()) {
                    callback.onEmpty();
                }
                callback.onLoaded(list);
            } else {
                callback.onError(JsonResponseParser.parseMessage(s));
                if ("203".equals(code)) {
                    ResponseHandler.relogin(mContext);
                }
            }
        } catch (JSONException e) {
            // A parse failure passes the exception's message to onError; onFinish still follows
            // from the subscriber.
            callback.onError(e.getMessage());
        }
    }
}
