package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

public class ProgressEditor {
    private Context mContext;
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
        com.b.a.a_2.aS("https://api.example/Server/Api/special/editProgress")
                .bc(this)
                .b("title", title, new boolean[0])
                .b("id", id, new boolean[0])
                .b("progress", progress, new boolean[0])
                .b("user_id", currentUser.getUser_id() + "", new boolean[0])
                .b("access_token", currentUser.getAccess_token(), new boolean[0])
                .b("file_type", 1, new boolean[0])
                .b("longitude", longitude, new boolean[0])
                .b("latitude", latitude, new boolean[0])
                .b("files", "", new boolean[0])
                .a(new com.b.a.c.c(){

                    @Override
                    public void a(String s, Call call, Response response) {
                              listener.onResult(s);
                    }
                });
    }

    public interface ProgressEditResultListener{
        public void onResult(String s);
    }

}
