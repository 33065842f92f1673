/*
 * Looks up each of the activity's eleven view fields by resource id in the inflated layout and
 * assigns it, then clears the same fields on teardown. bind pairs a required lookup with a cast to
 * the field's declared type, and the quoted field name labels the error if the id is missing or
 * the type does not match. unbind nulls every field it set, so the activity drops its view
 * references once it is unbound.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.elvifen.xhjzfp.R;

public class UpLvyouProjectPicActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.UpLvyouProjectPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_decires_update, "field 'edtDeciresUpdate'");
    target.edtDeciresUpdate = finder.castView(view, R.id.edt_decires_update, "field 'edtDeciresUpdate'");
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
    view = finder.findRequiredView(source, R.id.spinner_template_four, "field 'mSpinnerTemplateFour'");
    target.mSpinnerTemplateFour = finder.castView(view, R.id.spinner_template_four, "field 'mSpinnerTemplateFour'");
    view = finder.findRequiredView(source, R.id.spinner_template_five, "field 'mSpinnerTemplateFive'");
    target.mSpinnerTemplateFive = finder.castView(view, R.id.spinner_template_five, "field 'mSpinnerTemplateFive'");
    view = finder.findRequiredView(source, R.id.spinner_template_sex, "field 'mSpinnerTemplateSex'");
    target.mSpinnerTemplateSex = finder.castView(view, R.id.spinner_template_sex, "field 'mSpinnerTemplateSex'");
    view = finder.findRequiredView(source, R.id.activity_upcontent_recycleview, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.activity_upcontent_recycleview, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.edtDeciresUpdate = null;
    target.mRightUpdate = null;
    target.mUploadpostion = null;
    target.mSpinnerTemplateOne = null;
    target.mSpinnerTemplateTwo = null;
    target.mSpinnerTemplateThree = null;
    target.mLlContent = null;
    target.mSpinnerTemplateFour = null;
    target.mSpinnerTemplateFive = null;
    target.mSpinnerTemplateSex = null;
    target.mXRecyclerView = null;
  }
}
