// Stand-in for zhy okhttputils RequestCall: sends the request; the callback runs on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** onResponse with the body on 2xx, else onError; id is 0. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Only onResponse or onError is called. The library also calls the callback's onBefore and
        // onAfter around the request.
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String body = response.body().string();
                final int code = response.code();
                main.post(() -> {
                    if (code >= 200 && code < 300) callback.onResponse(body, 0);
                    else callback.onError(call, new IOException("request failed, response's code is : " + code), 0);
                });
            }
        });
    }
}
