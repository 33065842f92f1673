/*
 * Requests the next level of tourism type options for an already selected path and passes the raw
 * response string to the callback unparsed. All four public load methods delegate to loadDict, so
 * they send identical requests.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.utils.ApiClient;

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
        ResponseHandler.request(mContext, new ApiClient(mContext).getLvyouTypes(ptype), new Action1<String>() {
            @Override
            public void call(String s) {
                // Reached only for result code "100". The default onTypesLoaded fans the JSON out
                // to both onDictLoaded and onLvyouTypesLoaded, so an implementer that overrides
                // onTypesLoaded itself replaces that fan-out.
                callback.onTypesLoaded(s);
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
