/*
 * Binds TownDetailActivity's name text, tab layout, pager and add button to views in source by id,
 * and sets all four to null on unbind. The content_add view goes into the field activityTownAdd,
 * so here the field name and the id differ.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class TownDetailActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.TownDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and each cast targets the field's declared type. If a step fails,
    // the quoted description names the field involved.
    view = finder.findRequiredView(source, R.id.tv_namesetting, "field 'tvTownname'");
    target.tvTownname = finder.castView(view, R.id.tv_namesetting, "field 'tvTownname'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.content_add, "field 'activityTownAdd'");
    target.activityTownAdd = finder.castView(view, R.id.content_add, "field 'activityTownAdd'");
  }

  @Override
  public void unbind(T target) {
    target.tvTownname = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.activityTownAdd = null;
  }
}
