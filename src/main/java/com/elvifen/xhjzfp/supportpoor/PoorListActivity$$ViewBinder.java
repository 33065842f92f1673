/*
 * Links PoorListActivity's mRecycleview and mSearchviewBtn fields to the recycleview and
 * searchview_btn views in the given source. Both lookups are required, so a missing view makes
 * bind fail with the field named in the message. unbind sets both fields back to null.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;


public class PoorListActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.PoorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'");
    target.mSearchviewBtn = finder.castView(view, R.id.searchview_btn, "field 'mSearchviewBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleview = null;
    target.mSearchviewBtn = null;
  }
}
