// Stands in for AgentWeb: a WebView added to a parent that loads a URL and shows an error layout on failure.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams params;
    private int errorLayout;
    private WebView webView;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.index = index;
        this.params = params;
        return this;
    }

    /** No progress indicator here. */
    public AgentWeb useDefaultIndicator(int color, int heightDp) {
        return this;
    }

    /**
     * clickId is ignored in this stub, so a click anywhere on the error view reloads; AgentWeb
     * reloads only from the child view with that id.
     */
    public AgentWeb setMainFrameErrorView(int layoutRes, int clickId) {
        errorLayout = layoutRes;
        return this;
    }

    /**
     * Does nothing in this stub; AgentWeb uses it to stop links whose scheme no app can open.
     */
    public AgentWeb interceptUnkownUrl() {
        return this;
    }

    public AgentWeb createAgentWeb() {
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

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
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
