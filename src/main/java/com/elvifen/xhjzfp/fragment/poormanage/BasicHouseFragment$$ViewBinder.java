/*
 * Connects two view fields of BasicHouseFragment to its layout. bind looks up the recycle_layout
 * and layout_loadinglayout views and casts them into basicRecycle and mLayoutLoadinglayout. If
 * either view is absent, the lookup fails with the quoted field name.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class BasicHouseFragment$$ViewBinder<T extends BasicHouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_layout, "field 'basicRecycle'");
    target.basicRecycle = finder.castView(view, R.id.recycle_layout, "field 'basicRecycle'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
  }

  /**
   * Clears both fields, so the fragment keeps no references to the old views.
   */
  @Override public void unbind(T target) {
    target.basicRecycle = null;
    target.mLayoutLoadinglayout = null;
  }
}
