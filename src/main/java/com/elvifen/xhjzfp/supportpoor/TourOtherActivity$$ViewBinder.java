/*
 * Looks up the RecyclerView with id recycleview in the given source and stores it in the
 * activity's mRecycleview field; unbind clears that field again.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

public class TourOtherActivity$$ViewBinder<T extends TourOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder,final T target,Object source){
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
  }

  @Override
  public void unbind(T target){
    target.mRecycleview = null;

  }
}
