// Stand-in for zhy okhttputils PostFormBuilder: collects the URL and form fields of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Null values are left out. */
    public PostFormBuilder addParams(String key, String val) {
        if (key != null && val != null) params.put(key, val);
        return this;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        // The URL passes through server.StubHosts.rewrite before the request is built, where the
        // library sends it as given.
        return new RequestCall(new Request.Builder().url(server.StubHosts.rewrite(url)).post(form.build()).build());
    }
}
