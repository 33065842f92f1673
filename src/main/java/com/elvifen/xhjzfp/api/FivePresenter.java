package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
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
        new ApiClient(mContext).getVilPriList(page, villageCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShortToast("网络连接失败，请稍后重试");
                    }
                });
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                FiveBean.DataBean data = new Gson().fromJson(s, FiveBean.class).getData();
                view.showDataList(data.getList(), "0".equals(data.getTotal_num()));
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
