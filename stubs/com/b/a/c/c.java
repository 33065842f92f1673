// Stand-in for OkGo 2.x StringCallback (obfuscated name): a = onSuccess(String, Call, Response) / onError(Call, Response, Exception).
package com.b.a.c;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class c extends StringCallback {
    public abstract void a(String s, Call call, Response response);

    public void a(Call call, Response response, Exception e) {
        super.onError(call, response, e);
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        a(s, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        a(call, response, e);
    }
}
