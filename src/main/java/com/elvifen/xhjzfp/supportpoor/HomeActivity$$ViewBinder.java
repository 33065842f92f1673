/*
 * Binds HomeActivity's annotated view fields to the views in its inflated layout and releases them
 * again. ButterKnife.bind(this) in HomeActivity.onCreate runs bind, and ButterKnife.unbind(this)
 * in onDestroy runs unbind, so these fields are set only between those two calls. Both methods
 * cover the same thirteen fields, so a field added to one list must be added to the other.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field description
     * when the id is missing from the layout, so the activity cannot go on with a null view.
     * castView then casts the view to the field's declared type and reports the same description
     * on a type mismatch.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.llDynamic = finder.castView(finder.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic'"), R.id.ll_dynamic, "field 'llDynamic'");
        target.llLeaderLike = finder.castView(finder.findRequiredView(source, R.id.ll_leader_like, "field 'llLeaderLike'"), R.id.ll_leader_like, "field 'llLeaderLike'");
        target.llPoorObject = finder.castView(finder.findRequiredView(source, R.id.ll_poor_object, "field 'llPoorObject'"), R.id.ll_poor_object, "field 'llPoorObject'");
        target.llProject = finder.castView(finder.findRequiredView(source, R.id.ll_project, "field 'llProject'"), R.id.ll_project, "field 'llProject'");
        target.llRank = finder.castView(finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'"), R.id.ll_rank, "field 'llRank'");
        target.mConvenientBanner = finder.castView(finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'"), R.id.convenientBanner, "field 'mConvenientBanner'");
        target.navView = finder.castView(finder.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'");
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        // No castView here because viewback is declared as a plain View, so any view type with
        // this id is accepted.
        target.viewback = finder.findRequiredView(source, R.id.viewback, "field 'viewback'");
        target.ivHomeBack = finder.castView(finder.findRequiredView(source, R.id.iv_home_back, "field 'ivHomeBack'"), R.id.iv_home_back, "field 'ivHomeBack'");
        target.homeTitle = finder.castView(finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'"), R.id.home_title, "field 'homeTitle'");
        target.mImgHomescanview = finder.castView(finder.findRequiredView(source, R.id.img_homescanview, "field 'mImgHomescanview'"), R.id.img_homescanview, "field 'mImgHomescanview'");
        target.mLlUsercenter = finder.castView(finder.findRequiredView(source, R.id.ll_usercenter, "field 'mLlUsercenter'"), R.id.ll_usercenter, "field 'mLlUsercenter'");
    }

    /**
     * Clears every bound field so the destroyed activity no longer holds references to its views;
     * after this, any use of these fields throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.llDynamic = null;
        target.llLeaderLike = null;
        target.llPoorObject = null;
        target.llProject = null;
        target.llRank = null;
        target.mConvenientBanner = null;
        target.navView = null;
        target.drawerLayout = null;
        target.viewback = null;
        target.ivHomeBack = null;
        target.homeTitle = null;
        target.mImgHomescanview = null;
        target.mLlUsercenter = null;
    }
}
