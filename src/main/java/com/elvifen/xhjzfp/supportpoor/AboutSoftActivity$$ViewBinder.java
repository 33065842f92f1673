/*
 * Finds the three clickable rows of AboutSoftActivity by id in the given source, casts them into
 * the activity's fields, and clears those fields again on unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class AboutSoftActivity$$ViewBinder<T extends AboutSoftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so the layout
    // must contain all three rows.
    view = finder.findRequiredView(source, R.id.aboutsoft_ll_update, "field 'mAboutsoftLlUpdate'");
    target.mAboutsoftLlUpdate = finder.castView(view, R.id.aboutsoft_ll_update, "field 'mAboutsoftLlUpdate'");
    view = finder.findRequiredView(source, R.id.aboutsoft_ll_banbenMessage, "field 'mAboutsoftLlBanbenMessage'");
    target.mAboutsoftLlBanbenMessage = finder.castView(view, R.id.aboutsoft_ll_banbenMessage, "field 'mAboutsoftLlBanbenMessage'");
    view = finder.findRequiredView(source, R.id.aboutsoft_ll_adjust, "field 'mAboutsoftLlAdjust'");
    target.mAboutsoftLlAdjust = finder.castView(view, R.id.aboutsoft_ll_adjust, "field 'mAboutsoftLlAdjust'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.mAboutsoftLlUpdate = null;
    target.mAboutsoftLlBanbenMessage = null;
    target.mAboutsoftLlAdjust = null;
  }
}
