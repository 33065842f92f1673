/*
 * Fetches town or village detail through ResponseHandler.request, parses the successful JSON with
 * Gson and hands the bean to whichever view the constructor received. Each constructor sets only
 * one of the two view fields, so an instance serves either town loading or village loading, not
 * both.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.TowngetOneBean;
import com.elvifen.xhjzfp.javabean.VillagegetOneBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import rx.functions.Action1;

/**
 * 乡镇详情（town/detail）交给 BigDataView，村详情（village/detail）交给 VillageView。
 */
public class BigDataPresenter {
    private Context mContext;
    /**
     * Set only by the BigDataView constructor; it stays null on an instance built with a
     * VillageView.
     */
    private BigDataView bigDataView;
    /**
     * Set only by the VillageView constructor; it stays null on an instance built with a
     * BigDataView.
     */
    private VillageView villageView;

    public BigDataPresenter(BigDataView view, Context context) {
        bigDataView = view;
        mContext = context;
    }

    public BigDataPresenter(VillageView view, Context context) {
        villageView = view;
        mContext = context;
    }

    /**
     * Delegates straight to loadTownInfo, so every call sends the request rather than just storing
     * the code.
     */
    public void setTownCode(String townCode) {
        loadTownInfo(townCode);
    }

    public void loadTownInfo(String townCode) {
        ResponseHandler.request(mContext, new ApiClient(mContext).getTownDetail(townCode), new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs on the main thread only when the result code is "100"; other codes are
                // toasted inside ResponseHandler and the view receives no call.
                bigDataView.showTownInfo(new Gson().fromJson(s, TowngetOneBean.class));
            }
        });
    }

    public void loadVillage(String villageCode) {
        ResponseHandler.request(mContext, new ApiClient(mContext).getVillageDetail(villageCode), new Action1<String>() {
            @Override
            public void call(String s) {
                villageView.showVillageInfo(new Gson().fromJson(s, VillagegetOneBean.class));
            }
        });
    }
}
