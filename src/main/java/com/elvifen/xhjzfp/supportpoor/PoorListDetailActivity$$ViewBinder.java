package com.elvifen.xhjzfp.supportpoor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PoorListDetailActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.poor_name, "field 'poorName'");
    target.poorName = (TextView) finder.castView(view, R.id.poor_name, "field 'poorName'");
    view = (View) finder.findRequiredView(source, R.id.poor_location, "field 'poorLocation'");
    target.poorLocation = (TextView) finder.castView(view, R.id.poor_location, "field 'poorLocation'");
    view = (View) finder.findRequiredView(source, R.id.poor_type, "field 'poorType'");
    target.poorType = (TextView) finder.castView(view, R.id.poor_type, "field 'poorType'");
    view = (View) finder.findRequiredView(source, R.id.poor_mobile, "field 'poorMobile'");
    target.poorMobile = (TextView) finder.castView(view, R.id.poor_mobile, "field 'poorMobile'");
    view = (View) finder.findRequiredView(source, R.id.activity_pordetail_add, "field 'activityPordetailAdd'");
    target.activityPordetailAdd = (ImageButton) finder.castView(view, R.id.activity_pordetail_add, "field 'activityPordetailAdd'");
    view = (View) finder.findRequiredView(source, R.id.ic_houseicon, "field 'mIcHouseicon'");
    target.mIcHouseicon = (CircleImageView) finder.castView(view, R.id.ic_houseicon, "field 'mIcHouseicon'");
    view = (View) finder.findRequiredView(source, R.id.img_topoor, "field 'mImgTopoor'");
    target.mImgTopoor = (ImageView) finder.castView(view, R.id.img_topoor, "field 'mImgTopoor'");
    view = (View) finder.findRequiredView(source, R.id.tv_runtag, "field 'mTvRuntag'");
    target.mTvRuntag = (TextView) finder.castView(view, R.id.tv_runtag, "field 'mTvRuntag'");
    view = (View) finder.findRequiredView(source, R.id.fg_img, "field 'mFgImg'");
    target.mFgImg = (FrameLayout) finder.castView(view, R.id.fg_img, "field 'mFgImg'");
  }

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
    target.mFgImg = null;
  }
}
