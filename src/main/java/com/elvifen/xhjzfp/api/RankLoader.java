package com.elvifen.xhjzfp.api;

import a.e_2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvifen.xhjzfp.javabean.RankBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class RankLoader {
    private Context mContext;
    private RankView view;
    public RankLoader(Context context, RankView view) {
        mContext = context;
        this.view = view;
    }

    public void loadRank(String code, int page) {


        a.j newTask = new ApiClient(mContext).getDetailedRanking(code, page)
                // runs when the request starts
                .a(new a.c.a_2() {
                    @Override
                    public void KQ() {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                })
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
               view.showError();
            }
            public void handleResponse(String s) {
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        com.google.a.f gs = new com.google.a.f();
                        RankBean rankBean = gs.a(s, RankBean.class);
                        if (view != null) {
                            if (rankBean.getData().getTotal_num().equals("0")){
                                view.showEmpty();
                            }else {
                                view.showRankList(rankBean.getData().getList());
                                view.showContent();
                            }

                        }
                    }

                    else  if ("203".equals(JsonResponseParser.parseResultCode(s))) {
                        LoginStorage.getInstance(mContext).clearLogin();
                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }else {
                        Toast.makeText(mContext, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new a.h.b().b(newTask);
    }
}
