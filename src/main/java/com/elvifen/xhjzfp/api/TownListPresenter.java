/*
 * Loads one page of the user's towns and reports through TownListView on the main thread.
 * onLoadStart precedes the request. A "100" response goes to showList; any other code, an
 * unparsable body or a network error goes to onError, and 203 also opens login.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.TownListBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 本人所辖的乡镇列表（town/lists，onlymine），按页加载。
 */
public class TownListPresenter {
    private Context mContext;
    private TownListView view;

    public TownListPresenter(Context context, TownListView view) {
        mContext = context;
        this.view = view;
    }

    public void loadTownList(int page) {
        view.onLoadStart();
        new ApiClient(mContext).getTownList(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onError("网络连接失败，请稍后重试");
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                // Called for every page number; unlike VillageListPresenter, this presenter does
                // not treat page 1 differently from later pages.
                view.showList(new Gson().fromJson(s, TownListBean.class).getData().getTown());
            } else {
                // For 203, onError runs before relogin. Since onError also covers network failure,
                // the view has one place to end its loading state.
                view.onError(JsonResponseParser.parseMessage(s));
                if ("203".equals(code)) {
                    ResponseHandler.relogin(mContext);
                }
            }
        } catch (JSONException e) {
            // A parse failure reports a fixed text rather than the exception message.
            view.onError("数据解析失败");
        }
    }
}
