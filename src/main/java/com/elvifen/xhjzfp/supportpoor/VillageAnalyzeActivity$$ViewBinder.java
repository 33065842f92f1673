/*
 * Copies the four views the activity uses from its inflated layout into the activity's fields on
 * bind. On unbind it sets them back to null, so the activity no longer holds references to those
 * views.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

public class VillageAnalyzeActivity$$ViewBinder<T extends VillageAnalyzeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Every lookup here is required, so a layout that lacks any of these ids makes bind fail
        // rather than leave a field null.
        target.mVillageName = finder.castView(finder.findRequiredView(source, R.id.tv_namesetting, "field 'mVillageName'"), R.id.tv_namesetting, "field 'mVillageName'");

        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
        target.mContentAdd = finder.castView(finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'"), R.id.content_add, "field 'mContentAdd'");
    }

    @Override
    public void unbind(T target) {
        target.mVillageName = null;
        target.tabLayout = null;
        target.mViewPager = null;
        target.mContentAdd = null;
    }
}
