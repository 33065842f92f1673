/*
 * Binds ProjectDetailsActivity's view pager, tab strip and add button. bind looks up each required
 * id in the source, casts the view and stores it in the target's field, and fails if any of the
 * three is absent. unbind clears the same three fields, so the activity stops holding the views.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class ProjectDetailsActivity$$ViewBinder<T extends ProjectDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.project_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.project_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'");
    target.mContentAdd = finder.castView(view, R.id.content_add, "field 'mContentAdd'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.mContentAdd = null;
  }
}
