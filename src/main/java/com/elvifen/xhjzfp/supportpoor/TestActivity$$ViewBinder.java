/*
 * Looks up TestActivity's root layout by id, casts it to the field's type and stores it; unbind
 * sets that field back to null.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mActivityTest = finder.castView(finder.findRequiredView(source, R.id.activity_test, "field 'mActivityTest'"), R.id.activity_test, "field 'mActivityTest'");
  }

  @Override
  public void unbind(T target) {
    target.mActivityTest = null;
  }
}
