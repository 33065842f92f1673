/*
 * Fills and clears the fragment's three bound view fields: bind looks up each id in the source
 * view and casts it to the field's type, and unbind sets them back to null.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomSearchView;

public class TownAnalyzeListFragment$$ViewBinder<T extends TownAnalyzeListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the id is missing from the layout, and the quoted field name
        // is what its error message reports.
        target.mHexinRecycle = finder.castView(finder.findRequiredView(source, R.id.hexin_list, "field 'mHexinRecycle'"), R.id.hexin_list, "field 'mHexinRecycle'");
        target.mFusheRecycle = finder.castView(finder.findRequiredView(source, R.id.fushe_liset, "field 'mFusheRecycle'"), R.id.fushe_liset, "field 'mFusheRecycle'");
        target.mSearchview = finder.castView(finder.findRequiredView(source, R.id.searchview, "field 'mSearchview'"), R.id.searchview, "field 'mSearchview'");
    }

    @Override
    public void unbind(T target) {
        target.mHexinRecycle = null;
        target.mFusheRecycle = null;
        target.mSearchview = null;
    }
}
