/*
 * Binds MinePublishActivity's tab layout and view pager as required views by id, naming mTabLayout
 * and mViewPager in any lookup or cast error, and clears both on unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class MinePublishActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.MinePublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.project_tab, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.project_tab, "field 'mTabLayout'");
        // The pager uses id viewPager and the tab layout uses project_tab. Both must exist in the
        // layout the activity sets.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
