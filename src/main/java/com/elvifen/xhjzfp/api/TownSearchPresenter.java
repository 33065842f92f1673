/*
 * Searches tourism towns by keyword through the shared SearchPresenter flow; only the request and
 * the extraction of the town list live here.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.TownSearchLvyouBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import java.util.List;

/**
 * 按名称搜索旅游扶贫的乡镇（lvyou/town_list）。
 */
public class TownSearchPresenter extends SearchPresenter<TownSearchLvyouBean.DataBean.TownsBean> {
    public TownSearchPresenter(Context context, TownSearchCallback callback) {
        super(context, callback);
    }

    public void searchTowns(String keyword) {
        search(new ApiClient(mContext).searchLvyouTown(keyword));
    }

    @Override
    protected List<TownSearchLvyouBean.DataBean.TownsBean> parse(String s) {
        // Called only for result code "100"; the towns list then goes to onEmpty and onLoaded.
        return new Gson().fromJson(s, TownSearchLvyouBean.class).getData().getTowns();
    }
}
