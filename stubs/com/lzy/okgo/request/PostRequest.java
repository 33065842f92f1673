// Stand-in for OkGo 2.x PostRequest: form-encoded POST through okhttp3 (URL via server.StubHosts), callbacks on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx.RxAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

public class PostRequest {
    protected final String url;
    protected Object tag;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Adds a form field; replaces an earlier value of the key unless isReplace is false. Null values are skipped. */
    protected void put(String key, Object value, boolean... isReplace) {
        if (key == null || value == null) return;
        if (isReplace.length == 0 || isReplace[0] || !params.containsKey(key)) params.put(key, new ArrayList<String>());
        params.get(key).add(String.valueOf(value));
    }

    public PostRequest params(String key, Object value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Call getCall() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) form.add(e.getKey(), v);
        }
        Request request = new Request.Builder().url(server.StubHosts.rewrite(url)).tag(tag).post(form.build()).build();
        return OkGo.CLIENT.newCall(request);
    }

    /** The same POST, sent on Schedulers.io() when subscribed; emits the body, or an error on failure / non-2xx. */
    public Observable<String> getCall(StringConvert convert, RxAdapter adapter) {
        return Observable.fromCallable(() -> {
            try (Response response = getCall().execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Sends the request; the callback runs on the main thread: onSuccess with the body on 2xx, else onError. */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(body, call, response));
                } else {
                    main.post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                }
            }
        });
    }
}
