package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.TowngetOneBean;
import com.elvifen.xhjzfp.javabean.VillagegetOneBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 乡镇详情（town/detail）交给 BigDataView，村详情（village/detail）交给 VillageView。
 */
public class BigDataPresenter {
    private Context mContext;
    private BigDataView bigDataView;
    private VillageView villageView;

    public BigDataPresenter(BigDataView view, Context context) {
        bigDataView = view;
        mContext = context;
    }

    public BigDataPresenter(VillageView view, Context context) {
        villageView = view;
        mContext = context;
    }

    public void setTownCode(String townCode) {
        loadTownInfo(townCode);
    }

    public void loadTownInfo(String townCode) {
        request(new ApiClient(mContext).getTownDetail(townCode), new Action1<String>() {
            @Override
            public void call(String s) {
                bigDataView.showTownInfo(new Gson().fromJson(s, TowngetOneBean.class));
            }
        });
    }

    public void loadVillage(String villageCode) {
        request(new ApiClient(mContext).getVillageDetail(villageCode), new Action1<String>() {
            @Override
            public void call(String s) {
                villageView.showVillageInfo(new Gson().fromJson(s, VillagegetOneBean.class));
            }
        });
    }

    private void request(Observable<String> observable, final Action1<String> onSuccess) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            if ("100".equals(code)) {
                                onSuccess.call(s);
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
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                    }
                });
    }
}
