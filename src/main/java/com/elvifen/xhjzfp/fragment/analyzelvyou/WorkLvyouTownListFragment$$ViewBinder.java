/*
 * Connects the two view fields of the town list fragment to views found by id in the given source,
 * and clears those fields again on unbind, so the fragment keeps no view references afterwards.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class WorkLvyouTownListFragment$$ViewBinder<T extends WorkLvyouTownListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when recycle_layout is absent, so the
        // layout must contain both ids.
        view = finder.findRequiredView(source, R.id.recycle_layout, "field 'mRecycleLayout'");
        target.mRecycleLayout = finder.castView(view, R.id.recycle_layout, "field 'mRecycleLayout'");
        view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
        target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the two bound fields are nulled; every other field of the fragment is left
        // untouched.
        target.mRecycleLayout = null;
        target.mLayoutLoadinglayout = null;
    }
}
