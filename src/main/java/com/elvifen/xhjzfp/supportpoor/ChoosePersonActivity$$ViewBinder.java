/*
 * Finds the TagFlowLayout of ChoosePersonActivity by id into its field, and clears the field on
 * unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;

import butterknife.ButterKnife;

public class ChoosePersonActivity$$ViewBinder<T extends ChoosePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with the quoted field name if the layout has no id_flowlayout view.
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mFlowLayout = null;
  }
}
