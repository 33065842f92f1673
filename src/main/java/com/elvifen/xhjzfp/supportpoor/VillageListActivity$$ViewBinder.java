/*
 * Fills the village list activity's recycler and search button fields from its layout on bind, and
 * nulls them on unbind. Both views are required, so a layout missing either id fails at bind time.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

public class VillageListActivity$$ViewBinder<T extends VillageListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.volleylistRecycle = finder.castView(finder.findRequiredView(source, R.id.recycle_acitity, "field 'volleylistRecycle'"), R.id.recycle_acitity, "field 'volleylistRecycle'");
        target.mSearchviewBtn = finder.castView(finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'"), R.id.searchview_btn, "field 'mSearchviewBtn'");
    }

    @Override
    public void unbind(T target) {
        target.volleylistRecycle = null;
        target.mSearchviewBtn = null;
    }
}
