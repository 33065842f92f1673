/*
 * Connects each @Bind field of PoorListDetailActivity to its view. bind looks up every id in
 * source and casts it to the field's type, and unbind nulls the same fields so the activity no
 * longer holds the views. Both lists must stay in step with the activity's @Bind fields. Each
 * lookup is required, so a missing id fails at bind time, and the description string names the
 * field in the error.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;


/**
 * T is bounded by the activity, so the package-private fields can be assigned directly; this class
 * must stay in the same package for that to compile.
 */
public class PoorListDetailActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each pair finds the view and then casts it, and castView
    // takes its target type from the field being assigned.
    View view;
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
    view = finder.findRequiredView(source, R.id.ic_houseicon, "field 'mIcHouseicon'");
    target.mIcHouseicon = finder.castView(view, R.id.ic_houseicon, "field 'mIcHouseicon'");
    view = finder.findRequiredView(source, R.id.img_topoor, "field 'mImgTopoor'");
    target.mImgTopoor = finder.castView(view, R.id.img_topoor, "field 'mImgTopoor'");
    view = finder.findRequiredView(source, R.id.tv_runtag, "field 'mTvRuntag'");
    target.mTvRuntag = finder.castView(view, R.id.tv_runtag, "field 'mTvRuntag'");
    view = finder.findRequiredView(source, R.id.fg_img, "field 'mFgImg'");
    target.mFgImg = finder.castView(view, R.id.fg_img, "field 'mFgImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fields bind set. After this the target's view fields are unusable until bind
    // runs again.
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
    target.mFgImg = null;
  }
}
