/*
 * Resolves the list, loading layout and search view of TourProjectActivity by id and stores them
 * in its three bound fields; unbind sets all three to null so the activity no longer holds its
 * views.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

public class TourProjectActivity$$ViewBinder<T extends TourProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source){
    View view;
    // Each findRequiredView fails with the quoted field name when its id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.dynamiac_recycle, "field 'mDynamiacRecycle'");
    target.mDynamiacRecycle = finder.castView(view, R.id.dynamiac_recycle, "field 'mDynamiacRecycle'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
  }

  @Override
  public void unbind(T target){
    target.mDynamiacRecycle = null;
    target.mLayoutLoadinglayout = null;
    target.mSearchView = null;

  }
}
