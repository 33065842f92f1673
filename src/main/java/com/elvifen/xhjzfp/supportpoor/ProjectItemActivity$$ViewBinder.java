/*
 * Fills ProjectItemActivity's list and loading-layout fields by looking up each required id in the
 * source and casting it, failing if either view is missing. unbind sets both fields back to null,
 * so the views are no longer held.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class ProjectItemActivity$$ViewBinder<T extends ProjectItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamiac_recycle, "field 'projectitemRecy'");
    target.projectitemRecy = finder.castView(view, R.id.dynamiac_recycle, "field 'projectitemRecy'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
  }

  @Override
  public void unbind(T target) {
    target.projectitemRecy = null;
    target.mLayoutLoadinglayout = null;
  }
}
