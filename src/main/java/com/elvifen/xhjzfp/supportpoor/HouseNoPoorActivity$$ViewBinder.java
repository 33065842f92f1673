/*
 * Binds HouseNoPoorActivity's tab layout, view pager, four household text views and add button to
 * views found in the given source, and clears those same fields on unbind. Each field is fetched
 * by id with a required lookup and then cast to its declared type, and the quoted field name
 * appears in the error if the view is missing or has the wrong type.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HouseNoPoorActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.HouseNoPoorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The shared local holds each found view only until the cast. Every id must exist in the
        // source's layout, or binding fails at that field.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.poor_name, "field 'poorName'");
        target.poorName = finder.castView(view, R.id.poor_name, "field 'poorName'");
        view = finder.findRequiredView(source, R.id.poor_location, "field 'poorLocation'");
        target.poorLocation = finder.castView(view, R.id.poor_location, "field 'poorLocation'");
        view = finder.findRequiredView(source, R.id.poor_type, "field 'poorType'");
        target.poorType = finder.castView(view, R.id.poor_type, "field 'poorType'");
        view = finder.findRequiredView(source, R.id.poor_mobile, "field 'poorMobile'");
        target.poorMobile = finder.castView(view, R.id.poor_mobile, "field 'poorMobile'");
        view = finder.findRequiredView(source, R.id.activity_pordetail_add, "field 'activityPordetailAdd'");
        target.activityPordetailAdd = finder.castView(view, R.id.activity_pordetail_add, "field 'activityPordetailAdd'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here so the target keeps no view references. A field
        // added to bind must also be cleared here.
        target.tabLayout = null;
        target.viewPager = null;
        target.poorName = null;
        target.poorLocation = null;
        target.poorType = null;
        target.poorMobile = null;
        target.activityPordetailAdd = null;
    }
}
