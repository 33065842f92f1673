/*
 * Binds the fragment's two view fields: bind looks up each id as a required view and casts it into
 * the matching field, and unbind sets both fields back to null.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.supportpoor.R;

public class WorkLvyouListPoorFragment$$ViewBinder<T extends WorkLvyouListPoorFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name string is passed so that a missing view is reported by the field it was
        // meant for.
        view = finder.findRequiredView(source, R.id.recycle_layout, "field 'mRecycleLayout'");
        target.mRecycleLayout = finder.castView(view, R.id.recycle_layout, "field 'mRecycleLayout'");
        view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
        target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    }

    @Override public void unbind(T target) {
        target.mRecycleLayout = null;
        target.mLayoutLoadinglayout = null;
    }
}
