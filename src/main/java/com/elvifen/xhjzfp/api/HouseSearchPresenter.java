/*
 * Searches a village's houses by keyword through the shared SearchPresenter flow; only the request
 * and the extraction of the house list are specific here.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.HouseLvyouBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import java.util.List;

/**
 * 按户主名搜索村里的旅游受益户（lvyou/house_list）。
 */
public class HouseSearchPresenter extends SearchPresenter<HouseLvyouBean.DataBean.HouseBean> {
    public HouseSearchPresenter(Context context, HouseSearchCallback callback) {
        super(context, callback);
    }

    public void searchHouses(String villageCode, String keyword) {
        search(new ApiClient(mContext).searchLvyouHouse(villageCode, keyword));
    }

    @Override
    protected List<HouseLvyouBean.DataBean.HouseBean> parse(String s) {
        // Called only for result code "100"; the returned list then goes to onEmpty and onLoaded
        // in SearchPresenter.
        return new Gson().fromJson(s, HouseLvyouBean.class).getData().getHouse();
    }
}
