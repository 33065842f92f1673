/*
 * Shows a fixed news page in a WebView and keeps any links opened from it inside that same view.
 * onCreateView binds the annotated fields to the root view, and initData depends on those fields.
 * initData marks loading as done, enables JavaScript and wide-viewport scaling, loads the page and
 * installs a client that reopens each followed link in place. onDestroyView releases the bindings.
 */
package com.elvifen.xhjzfp.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.supportpoor.R;

/**
 * 新闻的fragement
 */
public class NewsFragment extends BaseFrgment {

    @Bind(R.id.webview_news)
    WebView mWebviewNews;
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.fg_newsadd,container,false);
    }

    @Override
    public void initData() {
        // The status becomes Success before the page has loaded, so no loading state is shown
        // while it loads.
        mLoadinglyout.setStatus(LoadingLayout.Success);
        WebSettings webSettings = mWebviewNews.getSettings();
        //使webview有js的能力
        webSettings.setJavaScriptEnabled(true);
        // With wide viewport and overview mode together, the page lays out at its own viewport
        // width and opens zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebviewNews.loadUrl("http://www.dzxw.net/news/xhsxx/xhsh5.shtml");
         // The client is installed after loadUrl; links followed from the page afterwards go
         // through it.
         mWebviewNews.setWebViewClient(new NewsWebViewClient());


    }

    @Override
    public void initView() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onMyClick(View v) {

    }
    /**
     * 创建时绑定butterKnife的View与注解
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the root returned by the base class, so the annotated fields are set before
        // this method returns.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 新闻webviewclient
     */
    private class NewsWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在当前webview中打开链接
            view.loadUrl(url);
            // Returning true after loading the URL here keeps navigation inside this WebView
            // rather than passing it to another app.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }
}
