package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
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

    public void loadVillages(final int page, String townCode) {
        new ApiClient(mContext).getVillageList(page, townCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                    }
                });
    }

    private void handleResponse(String s, int page) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                List<VillageListbean.Village.VillagesBean> villages = new Gson().fromJson(s, VillageListbean.class).getData().getVillages();
                if (page == 1) {
                    view.showVillages(villages);
                } else {
                    view.appendVillages(villages);
                }
            } else if ("203".equals(code)) {
                LoginStorage.getInstance(mContext).clearLogin();
                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                ToastUtils.showShortToast(JsonResponseParser.parseMessage(s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
