package com.elvifen.xhjzfp.api;

import a.e_2;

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

    public void loadProjectItems(String projectId,int page,String name){
        a.j newTask = new ApiClient(mContext).getSpecialVilProList(projectId,page,name)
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
                        public void handleResponse(String s){
                            try {
                                if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                    com.google.a.f gs = new com.google.a.f();
                                    ProjectItemBean projectItemBean = gs.a(s, ProjectItemBean.class);
                                    if (view!=null){
                                        view.hideLoading();
                                        if (EmptyUtils.isNotEmpty(name)){
                                            if (projectItemBean.getData().getTotal_num().equals("0")){
                                                ToastUtils.showShortToast("未查询到数据！");
                                            }
                                        }
                                        view.showList(projectItemBean.getData().getList());
                                        view.showContent();
                                    }

                                } else {
                                    ToastUtils.showShortToast( JsonResponseParser.parseMessage(s));
                                }

                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
        });
        new a.h.b().b(newTask);
    }
}
