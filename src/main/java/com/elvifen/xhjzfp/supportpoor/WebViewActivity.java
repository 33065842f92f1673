/*
 * Shows one content item in a WebView, addressed by the "newdata" and "datatype" extras plus the
 * logged-in user's id. initData shows a progress dialog and reads the extras, so it must run
 * before initContent builds the URL; the page client dismisses the dialog when a load finishes.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class WebViewActivity extends BaseActivity {
    @Bind(R.id.webview_dynamic)
    WebView webviewDynamic;
    private TitleBar2 titleBar;
    /**
     * Opened before loading starts and closed only in onPageFinished.
     */
    private ProgressDialog progressDialog;
    private String contentId;
    private String dataType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_news_webview);
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(WebViewActivity.this);
        progressDialog.setMessage("加载中，请稍后");
        progressDialog.show();
        contentId = getIntent().getStringExtra("newdata");
        dataType = getIntent().getStringExtra("datatype");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBar2(WebViewActivity.this);
        titleBar.setTitle("详情内容")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initContent() {
        WebSettings webSettings = webviewDynamic.getSettings();
        // JavaScript is on, and the wide viewport with overview mode scales a wide page down to
        // the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Needs a stored login. For example, id 12, user 7 and type 1 end the query as
        // ?id=12&user_id=7&type=1.
        LoginBean.DataBean userData = LoginStorage.getInstance(WebViewActivity.this).getUserData();
        webviewDynamic.loadUrl("https://platform.example/app/Server/Api/../Home/Index/exhibit?id=" + contentId + "&user_id=" + userData.getUser_id()+"&type="+dataType);
        webviewDynamic.setWebViewClient(new DetailWebViewClient());
    }

    @Override
    public void onMyClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen and consumes the key rather than stepping through page
        // history. Other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webviewDynamic.goBack();
            finish();
            return true;
        }

        return false;
    }

    private class DetailWebViewClient extends WebViewClient {
        /**
         * Returning true after loading here keeps every followed link inside this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished load, including links followed later.
            progressDialog.dismiss();
        }
    }

}
