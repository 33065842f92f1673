/*
 * Loads a village's household list by page and type, or searches households by name, through
 * ApiClient, and delivers the results to PoorListView on the main thread. Both handlers branch on
 * the parsed result code. Code 100 parses a PoorPerson and shows its houses. Code 203 clears the
 * stored login, opens LoginActivity and finishes the current activity. Any other code shows the
 * server message as a toast.
 */
package com.elvifen.xhjzfp.api;

import rx.Observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class PoorListLoader {
    private PoorListView view;
    private Context mContext;
    /**
     * On the 203 branch the context is cast to Activity, so that path needs an Activity here; any
     * other context throws ClassCastException there.
     */
    public PoorListLoader(Context context, PoorListView view) {
        mContext = context;
        this.view = view;
    }
    /**
     * page and type go to getHouseList unchanged; keeping track of pages is left to the caller and
     * the view.
     */
    public void loadPoorList(String villageCode,int page,String type){
        rx.Subscription newtask = new ApiClient(mContext).getHouseList(villageCode,page,type).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            public void handleResponse(String s) {
                Log.v("-----", "poorlist" + s);
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        PoorPerson.DataBean dataBean = gs.fromJson(s, PoorPerson.class).getData();
                        if (view!=null){
                            // The boolean tells the view whether the total is zero: total_num "0"
                            // calls showHouses with true, "12" with false.
                            if (dataBean.getTotal_num().equals("0")){
                                view.showHouses(dataBean.getHouses(),true);
                            }else{
                                view.showHouses(dataBean.getHouses(),false);
                            }
                        }

                    } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        // login expired: clear it and go back to the login screen
                        LoginStorage.getInstance(mContext).clearLogin();
                        // LoginActivity is started before this activity finishes, so the login
                        // screen is what remains once the current one closes.
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        ((Activity) mContext).finish();
                    } else {

                        // If reading the code or the message throws JSONException, control lands
                        // in the catch below and the error is only printed.
                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new rx.subscriptions.CompositeSubscription(newtask);
    }
    /**
     * Handles results the same way as loadPoorList, except the houses go to showSearchHouses and
     * no page or type is sent.
     */
    public void searchPoorList(String villageCode,String name){

        rx.Subscription newtask = new ApiClient(mContext).searchHouse(villageCode,name).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void onError(Throwable throwable) {

            }


            public void handleResponse(String s) {
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.gson.Gson gs = new com.google.gson.Gson();
                        final PoorPerson.DataBean dataBean = gs.fromJson(s, PoorPerson.class).getData();
                        // A zero total shows a fixed prompt toast but does not return, so the
                        // returned houses still reach showSearchHouses.
                        if ("0".equals(dataBean.getTotal_num())) {
                            ToastUtils.showShortToast("请正确输入查询条件");
                        }
                        if (view!=null){
                            view.showSearchHouses(dataBean.getHouses());
                        }
                    } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        // Same expired-login handling as in loadPoorList.
                        LoginStorage.getInstance(mContext).clearLogin();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        ((Activity) mContext).finish();
                    } else {

                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        new rx.subscriptions.CompositeSubscription(newtask);
    }
}
