// Stand-in for OkGo 2.x (com.lzy.net:okgo) OkGo: makes POST requests, sent through okhttp3.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
