/*
 * Runs a village-by-name search through the generic SearchPresenter. searchVillages builds the
 * request with ApiClient from the keyword and town code and hands it to search. parse then turns
 * the response text into the list the callback receives.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.VillageSearchLvyouBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import java.util.List;

/**
 * 按名称搜索乡镇下旅游扶贫的村（lvyou/village_list）。
 */
public class VillageSearchPresenter extends SearchPresenter<VillageSearchLvyouBean.DataBean.VillageBean> {
    public VillageSearchPresenter(Context context, VillageSearchCallback callback) {
        super(context, callback);
    }

    public void searchVillages(String keyword, String townCode) {
        search(new ApiClient(mContext).searchLvyouVillage(keyword, townCode));
    }

    @Override
    protected List<VillageSearchLvyouBean.DataBean.VillageBean> parse(String s) {
        // Gson maps the whole body onto VillageSearchLvyouBean, and only the village list under
        // data is returned.
        return new Gson().fromJson(s, VillageSearchLvyouBean.class).getData().getVillage();
    }
}
