/*
 * Binds TourTownListActivity's two view fields to the views with ids dynamiac_recycle and
 * layout_loadinglayout, and clears both fields on unbind. Each lookup is required, so if the
 * layout lacks either id, binding fails and reports the quoted field description. Clearing the
 * fields drops the activity's references to these views after unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class TourTownListActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.TourTownListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamiac_recycle, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.dynamiac_recycle, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLoadinglyout'");
    target.mLoadinglyout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLoadinglyout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleview = null;
    target.mLoadinglyout = null;
  }
}
