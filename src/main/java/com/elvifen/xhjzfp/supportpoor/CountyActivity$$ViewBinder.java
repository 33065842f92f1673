/*
 * Looks up the tab_layout, viewPager and content_add views by id in the given source, casts each
 * to its CountyActivity field's type and stores it on the target. The quoted field name goes into
 * the error raised when a required view is absent.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

public class CountyActivity$$ViewBinder<T extends CountyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'");
    target.mContentAdd = finder.castView(view, R.id.content_add, "field 'mContentAdd'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the target no longer holds the old views; each field is null
    // until bind runs again.
    target.tabLayout = null;
    target.viewPager = null;
    target.mContentAdd = null;
  }
}
