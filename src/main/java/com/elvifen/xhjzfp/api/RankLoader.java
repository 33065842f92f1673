/*
 * Loads one page of the detailed ranking for a type and renders it through a RankView.
 * showProgress fires when the request is subscribed. Code 100 shows either the empty state, when
 * the total is zero, or the list followed by showContent. Code 203 clears the stored login, toasts
 * the server message and opens LoginActivity without finishing the current screen; other codes
 * hide loading and toast the message. A failed request calls showError.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvifen.xhjzfp.javabean.RankBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class RankLoader {
    private Context mContext;
    private RankView view;
    public RankLoader(Context context, RankView view) {
        mContext = context;
        this.view = view;
    }

    public void loadRank(String type, int page) {


        // type and page are passed to getDetailedRanking unchanged.
        rx.Subscription newTask = new ApiClient(mContext).getDetailedRanking(type, page)
                // runs when the request starts
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {

                handleResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable) {
               // A failed request goes straight to the error state; no loading hide is called
               // first.
               view.showError();
            }
            public void handleResponse(String s) {
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        RankBean rankBean = gs.fromJson(s, RankBean.class);
                        if (view != null) {
                            // total_num is compared as a string: "0" shows the empty state and
                            // skips showRankList, while any other value, such as "20", shows the
                            // list and then the content.
                            if (rankBean.getData().getTotal_num().equals("0")){
                                view.showEmpty();
                            }else {
                                view.showRankList(rankBean.getData().getList());
                                view.showContent();
                            }

                        }
                    }

                    else  if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        // The login is cleared before the new screen opens, so no stored user
                        // remains when LoginActivity starts.
                        LoginStorage.getInstance(mContext).clearLogin();
                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                        // Unlike PoorListLoader, the current screen is not finished, so it stays
                        // behind the login screen.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }else {
                        view.hideLoading();
                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new rx.subscriptions.CompositeSubscription().add(newTask);
    }
}
