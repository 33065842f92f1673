/*
 * Looks up the recycler view and loading layout by id in the source view and stores them in the
 * fragment's fields, failing with the quoted field name if either id is missing; unbind sets both
 * fields back to null.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class PorjcetPieFragment$$ViewBinder<T extends PorjcetPieFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
        target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
        view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
        target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references is what lets the fragment's reply handler see a null
        // mLoadinglyout once the views are gone.
        target.mRecycleview = null;
        target.mLoadinglyout = null;
    }
}
