package com.elvifen.xhjzfp.api;

import a.e_2;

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

    public void loadTemplates(String id, String type){
        a.j newTask = new ApiClient(mContext).getDetailedTemplate(id,type)
                .a(a.a.b.a_2.QD())
                .a(new e_2() {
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

                                TemplataBean templateBean = gs.a(s, TemplataBean.class);
                                if (view!=null){
                                    view.showTemplate(templateBean.getData());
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
