/*
 * Finds the recycler and the loading-state layout of AttentionActivity by id and stores them in
 * its fields. unbind sets both fields back to null.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout without either id fails binding with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.dynamiac_recycle, "field 'mRecycleLayout'");
    target.mRecycleLayout = finder.castView(view, R.id.dynamiac_recycle, "field 'mRecycleLayout'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleLayout = null;
    target.mLayoutLoadinglayout = null;
  }
}
