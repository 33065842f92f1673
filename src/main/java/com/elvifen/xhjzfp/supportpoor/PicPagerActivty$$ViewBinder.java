/*
 * Connects PicPagerActivty's imageViewPager field to the R.id.image_big view in the given source
 * when bound. It clears that field again on unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;


public class PicPagerActivty$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.PicPagerActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if image_big is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.image_big, "field 'imageViewPager'");
    target.imageViewPager = finder.castView(view, R.id.image_big, "field 'imageViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.imageViewPager = null;
  }
}
