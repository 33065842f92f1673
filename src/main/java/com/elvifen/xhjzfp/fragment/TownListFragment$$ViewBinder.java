/*
 * Hooks a TownListFragment up to its recycler view, search button and loading layout. bind finds
 * each id in source, fails if it is missing, casts it and stores it. unbind nulls all three
 * fields, which is why TownListFragment checks mLoadinglyout and xRecyclerView for null in its
 * reply callbacks.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;

import com.elvifen.xhjzfp.supportpoor.R;

public class TownListFragment$$ViewBinder<T extends com.elvifen.xhjzfp.fragment.TownListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_townlist, "field 'xRecyclerView'");
        target.xRecyclerView = finder.castView(view, R.id.fragment_townlist, "field 'xRecyclerView'");
        view = finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'");
        target.mSearchviewBtn = finder.castView(view, R.id.searchview_btn, "field 'mSearchviewBtn'");
        view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
        target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
    }

    @Override
    public void unbind(T target) {
        target.xRecyclerView = null;
        target.mSearchviewBtn = null;
        target.mLoadinglyout = null;
    }
}
