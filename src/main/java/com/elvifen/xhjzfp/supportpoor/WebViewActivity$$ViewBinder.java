/*
 * Looks up the WebView with id webview_dynamic into the activity's field and clears it on unbind.
 * A missing id fails with the quoted field name.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.webviewDynamic = finder.castView(finder.findRequiredView(source, R.id.webview_dynamic, "field 'webviewDynamic'"), R.id.webview_dynamic, "field 'webviewDynamic'");
  }

  @Override
  public void unbind(T target) {
    target.webviewDynamic = null;
  }
}
