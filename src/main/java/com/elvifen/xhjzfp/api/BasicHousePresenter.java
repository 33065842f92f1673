package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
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
        new ApiClient(mContext).getDetailedList(code, codeType, group, page)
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

    public void loadDetailList(String code, String codeType, String group, int page) {
        loadBasicList(code, codeType, group, page);
    }

    public void loadList(String houseCode, String codeType, String group, int page) {
        loadBasicList(houseCode, codeType, group, page);
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                BasicBean.DataBean data = new Gson().fromJson(s, BasicBean.class).getData();
                view.showList(data.getDetail(), "0".equals(data.getTotal_num()));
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
