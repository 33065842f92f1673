/*
 * Finds the back button, the delete button and the pinch pager of BigdelImageActivity by id and
 * casts them into its fields. unbind nulls all three again.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class BigdelImageActivity$$ViewBinder<T extends BigdelImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails binding and names the field in the message.
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.delview, "field 'mImageViewDel'");
    target.mImageViewDel = finder.castView(view, R.id.delview, "field 'mImageViewDel'");
    view = finder.findRequiredView(source, R.id.image_big, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.image_big, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mImageBack = null;
    target.mImageViewDel = null;
    target.mViewPager = null;
  }
}
