/*
 * Sends an edit of an existing progress entry, identified by id, to the edit-progress endpoint
 * with the current user's id and token. It sends an empty files field and no project stage, and
 * forwards the raw body of a successful reply to the listener.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

public class ProgressEditor {
    private Context mContext;
    /**
     * Read at reply time, so it can be replaced with setListener while a request is pending.
     */
    private ProgressEditResultListener listener;

    public void setListener(ProgressEditResultListener listener) {
        this.listener = listener;
    }

    public ProgressEditor(Context context, ProgressEditResultListener l){
        mContext = context;
        listener = l;
    }
    public void editProgress(String id,String title,String progress,String longitude,String latitude){
        LoginBean.DataBean currentUser = LoginStorage.getInstance(mContext).getUserData();
        // tag(this) groups this editor's requests so they can be cancelled together.
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/special/editProgress")
                .tag(this)
                .params("title", title)
                .params("id", id)
                .params("progress", progress)
                .params("user_id", currentUser.getUser_id() + "")
                .params("access_token", currentUser.getAccess_token())
                .params("file_type", 1)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("files", "")
                .execute(new com.lzy.okgo.callback.StringCallback(){

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                              // The body is forwarded unparsed; a failed request produces no
                              // callback.
                              listener.onResult(s);
                    }
                });
    }

    public interface ProgressEditResultListener{
        public void onResult(String s);
    }

}
