/*
 * Binds Project_baiscfragment's XRecyclerView and LoadingLayout by resource id through the Finder,
 * casting each into its field. unbind nulls both fields, and the fragment calls it from
 * onDestroyView.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.supportpoor.R;

public class Project_baiscfragment$$ViewBinder<T extends Project_baiscfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_layout, "field 'proXrecycle'");
    target.proXrecycle = finder.castView(view, R.id.recycle_layout, "field 'proXrecycle'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
  }

  @Override
  public void unbind(T target) {
    // Only these two ButterKnife fields are cleared; the fragment's header TextViews are plain
    // fields and are not touched here.
    target.proXrecycle = null;
    target.mLayoutLoadinglayout = null;
  }
}
