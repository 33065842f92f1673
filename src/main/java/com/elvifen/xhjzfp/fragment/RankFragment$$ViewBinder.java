/*
 * Connects a RankFragment's two view fields to its inflated layout. bind looks up the recycler and
 * the loading layout by id in the source and casts them onto the target, failing with the field
 * name if either is missing. unbind nulls both fields; the fragment calls it in onDestroyView.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_layout, "field 'mRecycleLayout'");
        target.mRecycleLayout = finder.castView(view, R.id.recycle_layout, "field 'mRecycleLayout'");
        view = finder.findRequiredView(source, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");
        target.mLayoutLoadinglayout = finder.castView(view, R.id.layout_loadinglayout, "field 'mLayoutLoadinglayout'");

    }

    @Override
    public void unbind(T target) {
        target.mRecycleLayout = null;
        target.mLayoutLoadinglayout = null;

    }
}
