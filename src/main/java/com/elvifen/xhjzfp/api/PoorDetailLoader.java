package com.elvifen.xhjzfp.api;

import a.e_2;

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
        a.j newTask = new ApiClient(mContext).getHouseDetail(id).a(a.a.b.a_2.QD()).a(new e_2() {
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
                Log.v("s",s);
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.a.f gs = new com.google.a.f();
                        PoorDetailBean poorDetailBean = gs.a(s, PoorDetailBean.class);
                        if (view!=null){
                            view.showDetail(poorDetailBean.getData());
                        }
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new a.h.b(newTask);
    }
}
