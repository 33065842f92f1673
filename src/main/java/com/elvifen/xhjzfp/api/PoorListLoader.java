package com.elvifen.xhjzfp.api;

import a.e_2;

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
    public PoorListLoader(Context context, PoorListView view) {
        mContext = context;
        this.view = view;
    }
    public void loadPoorList(String code,int page,String name){
        a.j newtask = new ApiClient(mContext).getHouseList(code,page,name).a(a.a.b.a_2.QD()).a(new e_2() {
            @Override
            public void Is() {

            }

            @Override
            public void be(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void k(Throwable throwable) {

            }

            public void handleResponse(String s) {
                Log.v("-----", "poorlist" + s);
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.a.f gs = new com.google.a.f();
                        PoorPerson.DataBean dataBean = gs.a(s, PoorPerson.class).getData();
                        if (view!=null){
                            if (dataBean.getTotal_num().equals("0")){
                                view.showHouses(dataBean.getHouses(),true);
                            }else{
                                view.showHouses(dataBean.getHouses(),false);
                            }
                        }

                    } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        // login expired: clear it and go back to the login screen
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
        new a.h.b(newtask);
    }
    public void searchPoorList(String name,String code){

        a.j newtask = new ApiClient(mContext).searchHouse(name,code).a(a.a.b.a_2.QD()).a(new e_2() {
            @Override
            public void Is() {

            }

            @Override
            public void be(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void k(Throwable throwable) {

            }


            public void handleResponse(String s) {
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.a.f gs = new com.google.a.f();
                        final PoorPerson.DataBean dataBean = gs.a(s, PoorPerson.class).getData();
                        if ("0".equals(dataBean.getTotal_num())) {
                            ToastUtils.showShortToast("请正确输入查询条件");
                        }
                        if (view!=null){
                            view.showSearchHouses(dataBean.getHouses());
                        }
                    } else if ("203".equals(JsonResponseParser.parseResultCode(s))) {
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
        new a.h.b(newtask);
    }
}
