/*
 * Links the fragment's list and loading layout fields to views in the inflated layout. bind finds
 * each required id in the source and casts it to the field's type, and unbind clears both fields
 * to null.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class HeartFragment$$ViewBinder<T extends HeartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout missing either view fails when bind is called.
        view = finder.findRequiredView(source, R.id.recycle_layout, "field 'xRecyclerView'");
        target.xRecyclerView = finder.castView(view, R.id.recycle_layout, "field 'xRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
        target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, any later access to them from a pending reply would throw.
        target.xRecyclerView = null;
        target.mLayoutLoadinglayout = null;
    }
}
