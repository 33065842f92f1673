/*
 * Loads one page of items under a project, optionally filtered by name, and drives a
 * ProjectItemView through its loading, list, content and error states. showLoading fires when the
 * request is subscribed, before any response. On code 100, loading is hidden, the list is shown
 * and the view switches to content. Any other code hides loading and toasts the server message,
 * and a failed request hides loading and reports a network error.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectItemBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

public class ProjectItemLoader {
        private ProjectItemView view;
        private Context mContext;

    public ProjectItemLoader(ProjectItemView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * name is sent as a filter and is also checked later: only a non-empty name enables the
     * no-results toast, so plain paging that returns zero rows shows no toast.
     */
    public void loadProjectItems(String projectId,int page,String name){
        rx.Subscription newTask = new ApiClient(mContext).getSpecialVilProList(projectId,page,name)
                    // runs when the request starts
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            if (view!=null){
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
                            // hideLoading runs first so the loading indicator does not stay up
                            // over the error state.
                            view.hideLoading();
                            view.onNetworkError();
                        }
                        public void handleResponse(String s){
                            try {
                                if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                    com.google.gson.Gson gs = new com.google.gson.Gson();
                                    ProjectItemBean projectItemBean = gs.fromJson(s, ProjectItemBean.class);
                                    if (view!=null){
                                        view.hideLoading();
                                        // For example, name "abc" with total_num "0" shows the
                                        // fixed no-data toast, and the empty list is still passed
                                        // to showList.
                                        if (EmptyUtils.isNotEmpty(name)){
                                            if (projectItemBean.getData().getTotal_num().equals("0")){
                                                ToastUtils.showShortToast("未查询到数据！");
                                            }
                                        }
                                        // The list is shown even when it is empty, and showContent
                                        // follows in every case.
                                        view.showList(projectItemBean.getData().getList());
                                        view.showContent();
                                    }

                                } else {
                                    view.hideLoading();
                                    ToastUtils.showShortToast( JsonResponseParser.parseMessage(s));
                                }

                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
        });
        new rx.subscriptions.CompositeSubscription().add(newTask);
    }
}
