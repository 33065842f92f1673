/*
 * Binds each view field of UploadPicActivity to the view with the matching id inside source, and
 * unbind later clears those fields. In bind, each field is set in two steps. First the view is
 * found by id, which fails if the layout lacks it. Then it is cast to the field's declared type.
 * The quoted field name is passed only so that a failure message can say which field could not be
 * bound.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;

public class UploadPicActivity$$ViewBinder<T extends UploadPicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here must exist in the layout that source holds, because each lookup is required
   * rather than optional. The generic cast on each castView call takes the field's own type, such
   * as MaterialEditText or Spinner, so a view of another class under the same id fails at this
   * point instead of later in the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_title_update, "field 'edtTitleUpdate'");
    target.edtTitleUpdate = finder.castView(view, R.id.edt_title_update, "field 'edtTitleUpdate'");
    view = finder.findRequiredView(source, R.id.edt_decires_update, "field 'edtDeciresUpdate'");
    target.edtDeciresUpdate = finder.castView(view, R.id.edt_decires_update, "field 'edtDeciresUpdate'");
    view = finder.findRequiredView(source, R.id.add_img, "field 'addImg'");
    target.addImg = finder.castView(view, R.id.add_img, "field 'addImg'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.noScrollgridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.spanner_tilte, "field 'spannerTilte'");
    target.spannerTilte = finder.castView(view, R.id.spanner_tilte, "field 'spannerTilte'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.right_update, "field 'mRightUpdate'");
    target.mRightUpdate = finder.castView(view, R.id.right_update, "field 'mRightUpdate'");
    view = finder.findRequiredView(source, R.id.tv_uploadpostion, "field 'mUploadpostion'");
    target.mUploadpostion = finder.castView(view, R.id.tv_uploadpostion, "field 'mUploadpostion'");
    view = finder.findRequiredView(source, R.id.spinner_template_one, "field 'mSpinnerTemplateOne'");
    target.mSpinnerTemplateOne = finder.castView(view, R.id.spinner_template_one, "field 'mSpinnerTemplateOne'");
    view = finder.findRequiredView(source, R.id.spinner_template_two, "field 'mSpinnerTemplateTwo'");
    target.mSpinnerTemplateTwo = finder.castView(view, R.id.spinner_template_two, "field 'mSpinnerTemplateTwo'");
    view = finder.findRequiredView(source, R.id.spinner_template_three, "field 'mSpinnerTemplateThree'");
    target.mSpinnerTemplateThree = finder.castView(view, R.id.spinner_template_three, "field 'mSpinnerTemplateThree'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  /**
   * Nulls exactly the twelve fields that bind set, so the activity stops holding views once it is
   * unbound. A field added to bind must also be cleared here, or that view stays referenced after
   * the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.edtTitleUpdate = null;
    target.edtDeciresUpdate = null;
    target.addImg = null;
    target.gridView = null;
    target.spannerTilte = null;
    target.tvMessage = null;
    target.mRightUpdate = null;
    target.mUploadpostion = null;
    target.mSpinnerTemplateOne = null;
    target.mSpinnerTemplateTwo = null;
    target.mSpinnerTemplateThree = null;
    target.mLlContent = null;
  }
}
