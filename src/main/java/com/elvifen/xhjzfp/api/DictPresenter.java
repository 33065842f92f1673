package com.elvifen.xhjzfp.api;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 旅游类型的下一级选项（lvyou/lvyouType，ptype 为已选路径，用 "-" 连接）。原始 JSON 交给回调，
 * 由各上传页面解析。各页面用不同的方法名发起同一个请求。
 */
public class DictPresenter {
    private Context mContext;
    private DictCallback callback;

    public DictPresenter(Context context, DictCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    public void loadDict(String ptype) {
        new ApiClient(mContext).getLvyouTypes(ptype)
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

    public void loadTypes(String ptype) {
        loadDict(ptype);
    }

    public void loadLvyouTypes(String ptype) {
        loadDict(ptype);
    }

    public void loadTemplates(String ptype) {
        loadDict(ptype);
    }

    public void requestTypes(String ptype) {
        loadDict(ptype);
    }

    private void handleResponse(String s) {
        try {
            String code = JsonResponseParser.parseResultCode(s);
            if ("100".equals(code)) {
                callback.onTypesLoaded(s);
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

    /**
     * 各上传页面以 onTypesLoaded、onDictLoaded 或 onLvyouTypesLoaded 接收结果；onTypesLoaded 转给另外两个名字。
     */
    public interface DictCallback {
        default void onTypesLoaded(String json) {
            onDictLoaded(json);
            onLvyouTypesLoaded(json);
        }

        default void onDictLoaded(String json) {
        }

        default void onLvyouTypesLoaded(String json) {
        }
    }
}
