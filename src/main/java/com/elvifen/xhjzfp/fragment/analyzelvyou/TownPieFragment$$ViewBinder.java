/*
 * Connects the fragment's two bound fields to views in its layout: bind looks up each id as a
 * required view and casts it to the field's type, and unbind sets both fields back to null.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class TownPieFragment$$ViewBinder<T extends TownPieFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
		target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
		view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
		target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
	}

	/**
	 * Nulling mLoadinglyout here is what the fragment's network callback checks before it touches
	 * any view.
	 */
	@Override
	public void unbind(T target) {
		target.mRecycleview = null;
		target.mLoadinglyout = null;
	}
}
