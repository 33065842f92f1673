/*
 * Fills PoorListFragment's three @Bind fields (the list, the search button and the loading layout)
 * from its layout, and nulls them on unbind. ButterKnife.bind and ButterKnife.unbind in the
 * fragment drive it.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.supportpoor.R;

public class PoorListFragment$$ViewBinder<T extends com.elvifen.xhjzfp.fragment.poormanage.PoorListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_townlist, "field 'mRecyclePoorlist'");
    // findRequiredView fails when the id is missing, and castView fails when the view is not of
    // the field's type.
    target.mRecyclePoorlist = finder.castView(view, R.id.fragment_townlist, "field 'mRecyclePoorlist'");
    view = finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'");
    target.mSearchviewBtn = finder.castView(view, R.id.searchview_btn, "field 'mSearchviewBtn'");
    view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
    target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields releases the view references once the fragment's view is gone.
    target.mRecyclePoorlist = null;
    target.mSearchviewBtn = null;
    target.mLoadinglyout = null;
  }
}
