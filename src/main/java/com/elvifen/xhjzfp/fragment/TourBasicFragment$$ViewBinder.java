/*
 * Connects a TourBasicFragment to the tab strip, pager and add button in its layout. bind looks up
 * each id in source, fails if that view is missing, casts it to the field's type and stores it in
 * the field. unbind sets the same three fields back to null, and the fragment must not use them
 * after that.
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;

import com.elvifen.xhjzfp.supportpoor.R;

public class TourBasicFragment$$ViewBinder<T extends com.elvifen.xhjzfp.fragment.TourBasicFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.project_tab, "field 'mProjectTab'");
        target.mProjectTab = finder.castView(view, R.id.project_tab, "field 'mProjectTab'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.content_add, "field 'mContentAdd'");
        target.mContentAdd = finder.castView(view, R.id.content_add, "field 'mContentAdd'");
    }

    @Override
    public void unbind(T target) {
        target.mProjectTab = null;
        target.mViewPager = null;
        target.mContentAdd = null;
    }
}
