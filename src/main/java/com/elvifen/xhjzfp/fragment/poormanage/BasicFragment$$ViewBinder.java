/*
 * Wires BasicFragment's two view fields for ButterKnife: bind looks up each required view by id in
 * the source and casts it into its field, and unbind sets both fields back to null so the fragment
 * no longer holds the views.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class BasicFragment$$ViewBinder<T extends BasicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is not found in the
        // source.
        view = finder.findRequiredView(source, R.id.recycle_layout, "field 'basicRecycle'");
        target.basicRecycle = finder.castView(view, R.id.recycle_layout, "field 'basicRecycle'");
        view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
        target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    }

    @Override
    public void unbind(T target) {
        target.basicRecycle = null;
        target.mLayoutLoadinglayout = null;
    }
}
