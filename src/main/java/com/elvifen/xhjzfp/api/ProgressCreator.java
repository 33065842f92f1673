/*
 * Posts a new progress entry for a detailed project to the add-progress endpoint, authenticated
 * with the user id and token read from LoginStorage on each call. The request carries the title,
 * progress text, coordinates, project stage and file_type 1. Only a successful response reaches
 * the listener, as the raw string.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

public class ProgressCreator {
    private Context mContext;
    /**
     * Read when the reply arrives, so calling setListener before the response redirects it.
     */
    private ProgressAddResultListener listener;

    public void setListener(ProgressAddResultListener listener) {
        this.listener = listener;
    }

    public ProgressCreator(Context context, ProgressAddResultListener l){
        mContext = context;
        listener = l;
    }
    public void addProgress(String detailedProjectId,String title,String progress,String longitude,String latitude,String projectStage){
        LoginBean.DataBean currentUser = LoginStorage.getInstance(mContext).getUserData();
        // file_type is passed as the int 1 here, where the detail requests pass the string "1".
        com.lzy.okgo.OkGo.post("https://api.example/Server/Api/special/addProgress")
                .tag(this)
                .params("title", title)
                .params("detailed_project_id", detailedProjectId)
                .params("progress", progress)
                .params("user_id", currentUser.getUser_id() + "")
                .params("access_token", currentUser.getAccess_token())
                .params("file_type", 1)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("project_stage",projectStage)
                .execute(new com.lzy.okgo.callback.StringCallback(){

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                             // The body is forwarded without a result code check; the listener
                             // parses it.
                             listener.onResult(s);
                    }
                });
    }
    public interface ProgressAddResultListener{
        public void onResult(String s);
    }
}
