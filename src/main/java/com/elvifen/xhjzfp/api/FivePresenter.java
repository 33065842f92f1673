/*
 * Loads one page of a village's helper list and passes the list plus an empty flag to FiveView.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import rx.functions.Action1;

/**
 * 村的"五个一"帮扶人员（principal/vilPriList），按页加载。
 */
public class FivePresenter {
    private Context mContext;
    private FiveView view;

    public FivePresenter(Context context, FiveView view) {
        mContext = context;
        this.view = view;
    }

    public void loadList(int page, String villageCode) {
        ResponseHandler.request(mContext, new ApiClient(mContext).getVilPriList(page, villageCode), new Action1<String>() {
            @Override
            public void call(String s) {
                FiveBean.DataBean data = new Gson().fromJson(s, FiveBean.class).getData();
                // The flag is true only when total_num equals the string "0"; a null total_num
                // gives false, and so does a page past the end while the total is nonzero.
                view.showDataList(data.getList(), "0".equals(data.getTotal_num()));
            }
        });
    }
}
