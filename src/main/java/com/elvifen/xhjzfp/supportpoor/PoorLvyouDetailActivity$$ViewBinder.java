/*
 * Wires the detail screen's ten view fields to their layout views and clears them again. bind
 * looks up each id in the given source through the finder, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null so the target no
 * longer holds the views. bind needs the layout to be inflated already, and unbind undoes exactly
 * what bind set.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets one binder serve PoorLvyouDetailActivity and any subclass, since only
 * fields declared on PoorLvyouDetailActivity are touched.
 */
public class PoorLvyouDetailActivity$$ViewBinder<T extends PoorLvyouDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id fails during bind with an error naming the field
     * from its description string, instead of leaving a null field to fail later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.poorName = finder.castView(finder.findRequiredView(source, R.id.poor_name, "field 'poorName'"), R.id.poor_name, "field 'poorName'");
        target.poorLocation = finder.castView(finder.findRequiredView(source, R.id.poor_location, "field 'poorLocation'"), R.id.poor_location, "field 'poorLocation'");
        target.poorType = finder.castView(finder.findRequiredView(source, R.id.poor_type, "field 'poorType'"), R.id.poor_type, "field 'poorType'");
        target.poorMobile = finder.castView(finder.findRequiredView(source, R.id.poor_mobile, "field 'poorMobile'"), R.id.poor_mobile, "field 'poorMobile'");
        target.activityPordetailAdd = finder.castView(finder.findRequiredView(source, R.id.activity_pordetail_add, "field 'activityPordetailAdd'"), R.id.activity_pordetail_add, "field 'activityPordetailAdd'");
        target.mIcHouseicon = finder.castView(finder.findRequiredView(source, R.id.ic_houseicon, "field 'mIcHouseicon'"), R.id.ic_houseicon, "field 'mIcHouseicon'");
        target.mImgTopoor = finder.castView(finder.findRequiredView(source, R.id.img_topoor, "field 'mImgTopoor'"), R.id.img_topoor, "field 'mImgTopoor'");
        target.mTvRuntag = finder.castView(finder.findRequiredView(source, R.id.tv_runtag, "field 'mTvRuntag'"), R.id.tv_runtag, "field 'mTvRuntag'");
    }

    /**
     * Nulls every field that bind set; it does not remove listeners or change anything else on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.poorName = null;
        target.poorLocation = null;
        target.poorType = null;
        target.poorMobile = null;
        target.activityPordetailAdd = null;
        target.mIcHouseicon = null;
        target.mImgTopoor = null;
        target.mTvRuntag = null;
    }
}
