/*
 * Binds TownAnalyzeActivity's four view fields (tab layout, pager, add button and name text) to
 * views in source by id, and sets all four to null on unbind. Each view is looked up as required
 * and then cast to the field's type. The quoted field description is reported if either step
 * fails.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class TownAnalyzeActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'");
    target.mContentAdd = finder.castView(view, R.id.content_add, "field 'mContentAdd'");
    view = finder.findRequiredView(source, R.id.tv_namesetting, "field 'tvTownname'");
    target.tvTownname = finder.castView(view, R.id.tv_namesetting, "field 'tvTownname'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity must not use these fields, since each one is null.
    target.tabLayout = null;
    target.mViewPager = null;
    target.mContentAdd = null;
    target.tvTownname = null;
  }
}
