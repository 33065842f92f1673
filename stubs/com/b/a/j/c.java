// Stand-in for OkGo 2.x PostRequest (obfuscated name): b = params, bc = tag, a = execute / getCall(convert, RxAdapter).
package com.b.a.j;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

public class c extends PostRequest {
    public c(String url) {
        super(url);
    }

    @Override
    public c params(String key, String value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    @Override
    public c params(String key, int value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    @Override
    public c tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public c b(String key, Object value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    public c bc(Object tag) {
        return tag(tag);
    }

    public void a(StringCallback callback) {
        execute(callback);
    }

    /** The same POST, sent on Schedulers.io() when subscribed; emits the body, or an error on failure / non-2xx. */
    public Observable<String> a(com.b.a.d.b convert, com.b.b.c adapter) {
        return Observable.fromCallable(() -> {
            try (Response response = getCall().execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
