/*
 * Connects the fragment's three bound fields to views in its layout: bind looks up each id as a
 * required view and casts it to the field's type, so a missing id fails at bind time. unbind nulls
 * all three.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class VillageAnalyzeListfragment$$ViewBinder<T extends VillageAnalyzeListfragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fragment_townlist, "field 'recycle_town'");
		target.recycle_town = finder.castView(view, R.id.fragment_townlist, "field 'recycle_town'");
		view = finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'");
		target.mSearchviewBtn = finder.castView(view, R.id.searchview_btn, "field 'mSearchviewBtn'");
		view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
		target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
	}

	/**
	 * The fragment's network callback tests mLoadinglyout for null to know the views are gone.
	 */
	@Override
	public void unbind(T target) {
		target.recycle_town = null;
		target.mSearchviewBtn = null;
		target.mLoadinglyout = null;
	}
}
