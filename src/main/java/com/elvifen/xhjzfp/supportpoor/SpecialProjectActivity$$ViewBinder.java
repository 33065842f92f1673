/*
 * Binds the four views that SpecialProjectActivity uses. Each view is looked up by id in the given
 * source and cast to its field's type, and unbind clears the same fields again. findRequiredView
 * gets a description naming the field, so a missing view can be reported by name.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.view.CustomSearchView;

public class SpecialProjectActivity$$ViewBinder<T extends SpecialProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.projectRecy = finder.castView(finder.findRequiredView(source, R.id.project_recy, "field 'projectRecy'"), R.id.project_recy, "field 'projectRecy'");
    target.mCustomSearchView = finder.castView(finder.findRequiredView(source, R.id.customSearchView, "field 'mCustomSearchView'"), R.id.customSearchView, "field 'mCustomSearchView'");
    target.mImageBack = finder.castView(finder.findRequiredView(source, R.id.image_back, "field 'mImageBack'"), R.id.image_back, "field 'mImageBack'");
    target.mImageHeart = finder.castView(finder.findRequiredView(source, R.id.image_heart, "field 'mImageHeart'"), R.id.image_heart, "field 'mImageHeart'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the activity no longer holds references to its released
    // views.
    target.projectRecy = null;
    target.mCustomSearchView = null;
    target.mImageBack = null;
    target.mImageHeart = null;
  }
}
