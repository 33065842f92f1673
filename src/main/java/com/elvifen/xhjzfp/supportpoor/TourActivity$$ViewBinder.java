/*
 * Looks up TourActivity's tab strip, add button and pager by id, casts each to its field's type
 * and stores it. Unbind sets all three fields back to null, so the activity no longer holds those
 * views.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.ButterKnife;

public class TourActivity$$ViewBinder<T extends TourActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.mContentAdd = finder.castView(finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'"), R.id.content_add, "field 'mContentAdd'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.mContentAdd = null;
    target.mViewPager = null;
  }
}
