/*
 * Fills the activity's four @Bind view fields by looking up each id in the source and casting it
 * to the field's type. unbind clears the same four fields.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;

public class VillgeDetailActivity$$ViewBinder<T extends VillgeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // here must exist in the activity's content layout.
    target.mVollgeName = finder.castView(finder.findRequiredView(source, R.id.tv_namesetting, "field 'mVollgeName'"), R.id.tv_namesetting, "field 'mVollgeName'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    target.activityPorAdd = finder.castView(finder.findRequiredView(source, R.id.content_add, "field 'activityPorAdd'"), R.id.content_add, "field 'activityPorAdd'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be collected after the activity's onDestroy calls
    // ButterKnife.unbind.
    target.mVollgeName = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.activityPorAdd = null;
  }
}
