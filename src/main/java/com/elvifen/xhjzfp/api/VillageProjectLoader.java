/*
 * Loads one page of village projects for a code, optionally filtered by name, and drives a
 * VillageProjectView through its loading, list, content and error states. showLoading runs when
 * the request is subscribed. On code 100, loading is hidden, the list is shown and the view
 * switches to content. Other codes hide loading and toast the server message, and a failed request
 * hides loading and shows a network error.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

public class VillageProjectLoader {
    private VillageProjectView view;
    private Context mContext;

    public VillageProjectLoader(VillageProjectView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * code, page and name are forwarded to getSpecialDetProList; the inner observer also reads
     * name to decide on the no-results toast.
     */
    public void loadVillageProjects(String code,int page ,String name){
        rx.Subscription newTask = new ApiClient(mContext).getSpecialDetProList(code,page,name)
                // runs when the request starts
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (view!=null){
                            // Fires at subscription, before any response arrives, so the loading
                            // state covers the whole request.
                            view.showLoading();
                        }
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                        Log.v("err",throwable.toString());
                        // Loading is hidden before the error view so the two states are not shown
                        // together.
                        view.hideLoading();
                        view.showNetworkError();
                    }

                    public void handleResponse(String s) {
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                com.google.gson.Gson gs = new com.google.gson.Gson();
                                VillageProjectBean villageProjectBean = gs.fromJson(s, VillageProjectBean.class);
                                if (view!=null){
                                    view.hideLoading();
                                    // For example, name "" with total "0" shows no toast, while
                                    // name "x" with total "0" shows the fixed no-data toast and
                                    // still passes the list to showList.
                                    if (EmptyUtils.isNotEmpty(name)) {
                                        if (villageProjectBean.getData().getTotal_num().equals("0")) {
                                            ToastUtils.showShortToast("暂无查询到数据");
                                        }
                                    }
                                    view.showList(villageProjectBean.getData().getList());
                                    view.showContent();
                                }

                            } else {
                                view.hideLoading();
                                // The server's message is taken from the body; a JSONException
                                // raised while reading it is printed in the catch below.
                                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                            }

                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        new rx.subscriptions.CompositeSubscription().add(newTask);
    }
}
