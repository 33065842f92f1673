/*
 * Connects PoorLvyoListActivity's search view, house list and loading layout fields to the
 * customSearchView, recycleview and loadinglyout views in the given source. Each lookup is
 * required, so bind fails with the field's name if a view is missing. unbind nulls all three
 * fields so the activity no longer holds those views.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;


public class PoorLvyoListActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.PoorLvyoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customSearchView, "field 'mCustomSearchView'");
    target.mCustomSearchView = finder.castView(view, R.id.customSearchView, "field 'mCustomSearchView'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecyclePoorlist'");
    target.mRecyclePoorlist = finder.castView(view, R.id.recycleview, "field 'mRecyclePoorlist'");
    view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
    target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
  }

  @Override
  public void unbind(T target) {
    target.mCustomSearchView = null;
    target.mRecyclePoorlist = null;
    target.mLoadinglyout = null;
  }
}
