/*
 * Links the fragment's WebView and loading layout fields to views in the inflated layout. bind
 * looks up each required id in the source and casts it to the field's type, and unbind sets both
 * back to null.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.webview_news, "field 'mWebviewNews'");
        target.mWebviewNews = finder.castView(view, R.id.webview_news, "field 'mWebviewNews'");
        view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
        target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields releases the fragment's hold on these views once its view is torn
        // down.
        target.mWebviewNews = null;
        target.mLoadinglyout = null;
    }
}
