/*
 * Fetches the detail template for a code type and group through ApiClient and passes its data to
 * an ApiCallback on the main thread. Only result code 100 is parsed, using Gson into TemplataBean,
 * and then showTemplate is called. Other codes and failed requests produce no view call.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

public class TemplateLoader {
    private ApiCallback view;
    private Context mContext;


    public TemplateLoader(ApiCallback view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * codeType and group select which template the server returns; both go to getDetailedTemplate
     * unchanged.
     */
    public void loadTemplates(String codeType, String group){
        rx.Subscription newTask = new ApiClient(mContext).getDetailedTemplate(codeType,group)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                          // The emission is cast to String, so the body must arrive as a string.
                          handleResponse((String) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handleResponse(String s) {
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(s))) {

                                com.google.gson.Gson gs = new com.google.gson.Gson();

                                TemplataBean templateBean = gs.fromJson(s, TemplataBean.class);
                                // If the view is null, the parsed template is discarded.
                                if (view!=null){
                                    view.showTemplate(templateBean.getData());
                                }



                            }

                        } catch (org.json.JSONException e) {
                            // A JSONException while reading the result code is printed, and the
                            // view is not called.
                            e.printStackTrace();
                        }

                    }
                });
        new rx.subscriptions.CompositeSubscription(newTask);
    }
}
