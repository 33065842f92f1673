/*
 * Requests a page of detailed records for a code, code type and group, and passes the parsed
 * detail list to the BasicView.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import rx.functions.Action1;

/**
 * 记录列表（detailed/lists），按 code、code_type、group 分页。三个入口名是同一个请求。
 */
public class BasicHousePresenter {
    private Context mContext;
    private BasicView view;

    public BasicHousePresenter(Context context, BasicView view) {
        mContext = context;
        this.view = view;
    }

    public void loadBasicList(String code, String codeType, String group, int page) {
        // ResponseHandler.request runs the call, and this callback only parses the body.
        ResponseHandler.request(mContext, new ApiClient(mContext).getDetailedList(code, codeType, group, page), new Action1<String>() {
            @Override
            public void call(String s) {
                BasicBean.DataBean data = new Gson().fromJson(s, BasicBean.class).getData();
                // empty is true only when total_num is exactly the string "0".
                view.showList(data.getDetail(), "0".equals(data.getTotal_num()));
            }
        });
    }

    /**
     * Same request under another name, as is loadList below.
     */
    public void loadDetailList(String code, String codeType, String group, int page) {
        loadBasicList(code, codeType, group, page);
    }

    public void loadList(String houseCode, String codeType, String group, int page) {
        loadBasicList(houseCode, codeType, group, page);
    }
}
