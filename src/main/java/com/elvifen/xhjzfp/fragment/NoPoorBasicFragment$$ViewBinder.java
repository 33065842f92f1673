/*
 * Binds the nine TextView fields of NoPoorBasicFragment to views in its inflated layout and clears
 * them again. bind looks up each required view by resource id in the source through the Finder and
 * casts it into the matching field. unbind sets every field back to null. The fragment calls bind
 * in onCreateView and unbind in onDestroyView, so the fields are non-null only between those
 * calls. Its network callback relies on that by treating a null mHouseName as "the view is gone".
 */
package com.elvifen.xhjzfp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.supportpoor.R;

public class NoPoorBasicFragment$$ViewBinder<T extends NoPoorBasicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it into the field; the quoted text names the
    // field in the error ButterKnife raises when a required id is absent from the layout.
    view = finder.findRequiredView(source, R.id.house_name, "field 'mHouseName'");
    target.mHouseName = finder.castView(view, R.id.house_name, "field 'mHouseName'");
    view = finder.findRequiredView(source, R.id.house_name_show, "field 'mHouseNameShow'");
    target.mHouseNameShow = finder.castView(view, R.id.house_name_show, "field 'mHouseNameShow'");
    view = finder.findRequiredView(source, R.id.house_idcard, "field 'mHouseIdcard'");
    target.mHouseIdcard = finder.castView(view, R.id.house_idcard, "field 'mHouseIdcard'");
    view = finder.findRequiredView(source, R.id.house_idcard_show, "field 'mHouseIdcardShow'");
    target.mHouseIdcardShow = finder.castView(view, R.id.house_idcard_show, "field 'mHouseIdcardShow'");
    view = finder.findRequiredView(source, R.id.house_timeshow, "field 'mHouseTimeshow'");
    target.mHouseTimeshow = finder.castView(view, R.id.house_timeshow, "field 'mHouseTimeshow'");
    view = finder.findRequiredView(source, R.id.house_typeshow, "field 'mHouseTypeshow'");
    target.mHouseTypeshow = finder.castView(view, R.id.house_typeshow, "field 'mHouseTypeshow'");
    view = finder.findRequiredView(source, R.id.house_methonshow, "field 'mHouseMethonshow'");
    target.mHouseMethonshow = finder.castView(view, R.id.house_methonshow, "field 'mHouseMethonshow'");
    view = finder.findRequiredView(source, R.id.house_zu, "field 'mHouseZu'");
    target.mHouseZu = finder.castView(view, R.id.house_zu, "field 'mHouseZu'");
    view = finder.findRequiredView(source, R.id.house_zushow, "field 'mHouseZushow'");
    target.mHouseZushow = finder.castView(view, R.id.house_zushow, "field 'mHouseZushow'");
  }

  @Override
  public void unbind(T target) {
    // mHouseName must stay among the nulled fields, because the fragment's reply handler checks
    // exactly that field to decide whether the views still exist.
    target.mHouseName = null;
    target.mHouseNameShow = null;
    target.mHouseIdcard = null;
    target.mHouseIdcardShow = null;
    target.mHouseTimeshow = null;
    target.mHouseTypeshow = null;
    target.mHouseMethonshow = null;
    target.mHouseZu = null;
    target.mHouseZushow = null;
  }
}
