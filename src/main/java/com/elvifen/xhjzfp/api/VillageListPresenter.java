/*
 * Loads one page of villages through ResponseHandler.request; only successful pages reach the
 * view, and errors give it no call.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

/**
 * 村列表（village/lists，onlymine）。townCode 为空时列出本人所辖的全部村。第 1 页替换列表，后续页追加。
 */
public class VillageListPresenter {
    private Context mContext;
    private VillageListView view;

    public VillageListPresenter(Context context, VillageListView view) {
        mContext = context;
        this.view = view;
    }

    /**
     * page is final so the anonymous callback can read it when choosing between showVillages and
     * appendVillages.
     */
    public void loadVillages(final int page, String townCode) {
        ResponseHandler.request(mContext, new ApiClient(mContext).getVillageList(page, townCode), new Action1<String>() {
            @Override
            public void call(String s) {
                List<VillageListbean.Village.VillagesBean> villages = new Gson().fromJson(s, VillageListbean.class).getData().getVillages();
                // Example: page 1 resets the list, while page 3 appends to what earlier pages
                // delivered; page 0 or a negative page also appends.
                if (page == 1) {
                    view.showVillages(villages);
                } else {
                    view.appendVillages(villages);
                }
            }
        });
    }
}
