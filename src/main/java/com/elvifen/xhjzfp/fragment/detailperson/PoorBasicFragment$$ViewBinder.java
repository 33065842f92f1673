/*
 * ButterKnife view binder for PoorBasicFragment's two annotated fields. bind finds the recycler
 * and the loading layout in the source by id and casts each into its field on the target. unbind
 * sets both fields back to null when the fragment unbinds.
 */
package com.elvifen.xhjzfp.fragment.detailperson;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class PoorBasicFragment$$ViewBinder<T extends PoorBasicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is not found in the source,
        // so both views must exist in the inflated layout.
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
