/*
 * Looks up the fragment's list view and loading layout by id in the inflated view and stores them
 * in its fields. A missing view fails with the quoted field name. `unbind` clears both fields so
 * the fragment keeps no views after its view is torn down.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class PreciseHelpFragment$$ViewBinder<T extends PreciseHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_layout, "field 'xrecyclePrecisehelp'");
    target.xrecyclePrecisehelp = finder.castView(view, R.id.recycle_layout, "field 'xrecyclePrecisehelp'");
    view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
  }

  @Override
  public void unbind(T target) {
    target.xrecyclePrecisehelp = null;
    target.mLayoutLoadinglayout = null;
  }
}
