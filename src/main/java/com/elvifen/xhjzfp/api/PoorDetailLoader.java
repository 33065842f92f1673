/*
 * Loads one household's detail by id through ApiClient and passes it to the DetailView on the main
 * thread. The response arrives as a raw JSON string. Only result code 100 leads to a Gson parse
 * into PoorDetailBean and a showDetail call. Other codes and failed requests produce no view call.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.content.Context;
import android.util.Log;

import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;

public class PoorDetailLoader {
    private DetailView view;
    private Context mContext;

    public PoorDetailLoader(DetailView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }
    public void loadPoorDetail(String id){
        rx.Subscription newTask = new ApiClient(mContext).getHouseDetail(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives Object, so each emission is cast to String before it
                // is handled.
                handleResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            public void handleResponse(String s) {
                Log.v("s",s);
                try {
                    // The result code is checked before the bean is built, so bodies with any
                    // other code are never mapped; a JSONException raised while reading it is only
                    // printed.
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        PoorDetailBean poorDetailBean = gs.fromJson(s, PoorDetailBean.class);
                        // With a null view the parsed detail is simply dropped.
                        if (view!=null){
                            view.showDetail(poorDetailBean.getData());
                        }
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new rx.subscriptions.CompositeSubscription(newTask);
    }
}
