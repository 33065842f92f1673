package com.elvifen.xhjzfp.api;

import a.e_2;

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

    public void loadVillageProjects(String code,int page ,String name){
        a.j newTask = new ApiClient(mContext).getSpecialDetProList(code,page,name)
                // runs when the request starts
                .a(new a.c.a_2() {
                    @Override
                    public void KQ() {
                        if (view!=null){
                            view.showLoading();
                        }
                    }
                }).a(a.a.b.a_2.QD())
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
                        Log.v("err",throwable.toString());
                    }

                    public void handleResponse(String s) {
                        try {
                            if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                com.google.a.f gs = new com.google.a.f();
                                VillageProjectBean villageProjectBean = gs.a(s, VillageProjectBean.class);
                                if (view!=null){
                                    view.hideLoading();
                                    if (EmptyUtils.isNotEmpty(name)) {
                                        if (villageProjectBean.getData().getTotal_num().equals("0")) {
                                            ToastUtils.showShortToast("暂无查询到数据");
                                        }
                                    }
                                    view.showList(villageProjectBean.getData().getList());
                                    view.showContent();
                                }

                            } else {
                                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                            }

                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        new a.h.b().b(newTask);
    }
}
