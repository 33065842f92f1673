// Stands in for AgentWeb (obfuscated c): a WebView added to a parent that loads a URL and shows an error layout on failure.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class c {
    private final Activity activity;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams params;
    private int errorLayout;
    private WebView webView;
    private View errorView;

    private c(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static c r(Activity activity) {
        return new c(activity);
    }

    /** setAgentWebParent */
    public c a(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.index = index;
        this.params = params;
        return this;
    }

    /** setIndicatorColorWithHeight: no progress indicator here. */
    public c bz(int color, int heightDp) {
        return this;
    }

    /** setMainFrameErrorView */
    public c by(int layoutRes, int clickId) {
        errorLayout = layoutRes;
        return this;
    }

    public c Hf() {
        return this;
    }

    /** createAgentWeb */
    public c He() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
        parent.addView(webView, index, params);
        return this;
    }

    /** ready */
    public c Hg() {
        return this;
    }

    /** go */
    public c aD(String url) {
        webView.loadUrl(url);
        return this;
    }

    private void showError() {
        if (errorLayout == 0 || errorView != null) return;
        errorView = activity.getLayoutInflater().inflate(errorLayout, parent, false);
        errorView.setOnClickListener(v -> {
            parent.removeView(errorView);
            errorView = null;
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
        webView.setVisibility(View.GONE);
        parent.addView(errorView, parent.indexOfChild(webView) + 1, params);
    }
}
