/*
 * Fills the two view fields of TownPieChanyeFragment from the inflated layout and clears them
 * again. bind looks each id up as a required view, so a layout without either id fails at bind
 * time. It then casts the view to the field's type.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class TownPieChanyeFragment$$ViewBinder<T extends TownPieChanyeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
        target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
        view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
        target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields releases the views once the fragment's view is gone.
        target.mRecycleview = null;
        target.mLoadinglyout = null;
    }
}
