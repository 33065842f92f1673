/*
 * Binds the video-edit activity's views to its fields. bind looks up each required view id in the
 * given source, casts it to the field's declared type and stores it on the target. unbind nulls
 * the same fields afterwards, so the activity keeps no references to those views. Both methods
 * cover the same fifteen fields, so a field added to one needs the matching line in the other.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;



public class UploadEditVideoActivity$$ViewBinder<T extends UploadEditVideoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line passes the id twice: once to find the view in source, once so that a failed cast
     * can report which id and field were involved. The quoted field text appears in the failure
     * raised when a required view is missing.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRightUpdate = finder.castView(finder.findRequiredView(source, R.id.right_update, "field 'mRightUpdate'"), R.id.right_update, "field 'mRightUpdate'");
        target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
        target.spannerTilte = finder.castView(finder.findRequiredView(source, R.id.spanner_tilte, "field 'spannerTilte'"), R.id.spanner_tilte, "field 'spannerTilte'");
        target.edtTitleUpdate = finder.castView(finder.findRequiredView(source, R.id.edt_title_update, "field 'edtTitleUpdate'"), R.id.edt_title_update, "field 'edtTitleUpdate'");
        target.mEdtDeciresUpdate = finder.castView(finder.findRequiredView(source, R.id.edt_decires_update, "field 'mEdtDeciresUpdate'"), R.id.edt_decires_update, "field 'mEdtDeciresUpdate'");
        target.mAddImg = finder.castView(finder.findRequiredView(source, R.id.add_img, "field 'mAddImg'"), R.id.add_img, "field 'mAddImg'");
        target.mVedioactivityJiecao = finder.castView(finder.findRequiredView(source, R.id.vedioactivity_jiecao, "field 'mVedioactivityJiecao'"), R.id.vedioactivity_jiecao, "field 'mVedioactivityJiecao'");
        target.mTvUploadpostionVideo = finder.castView(finder.findRequiredView(source, R.id.tv_uploadpostionvedio, "field 'mTvUploadpostionVideo'"), R.id.tv_uploadpostionvedio, "field 'mTvUploadpostionVideo'");
        target.mLlContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'"), R.id.ll_content, "field 'mLlContent'");
        // The six template spinners are all bound here even though the activity hides most of them
        // until a type level needs them.
        target.mSpinnerTemplateOne = finder.castView(finder.findRequiredView(source, R.id.spinner_template_one, "field 'mSpinnerTemplateOne'"), R.id.spinner_template_one, "field 'mSpinnerTemplateOne'");
        target.mSpinnerTemplateTwo = finder.castView(finder.findRequiredView(source, R.id.spinner_template_two, "field 'mSpinnerTemplateTwo'"), R.id.spinner_template_two, "field 'mSpinnerTemplateTwo'");
        target.mSpinnerTemplateThree = finder.castView(finder.findRequiredView(source, R.id.spinner_template_three, "field 'mSpinnerTemplateThree'"), R.id.spinner_template_three, "field 'mSpinnerTemplateThree'");
        target.mSpinnerTemplateFour = finder.castView(finder.findRequiredView(source, R.id.spinner_template_four, "field 'mSpinnerTemplateFour'"), R.id.spinner_template_four, "field 'mSpinnerTemplateFour'");
        target.mSpinnerTemplateFive = finder.castView(finder.findRequiredView(source, R.id.spinner_template_five, "field 'mSpinnerTemplateFive'"), R.id.spinner_template_five, "field 'mSpinnerTemplateFive'");
        target.mSpinnerTemplateSex = finder.castView(finder.findRequiredView(source, R.id.spinner_template_sex, "field 'mSpinnerTemplateSex'"), R.id.spinner_template_sex, "field 'mSpinnerTemplateSex'");
    }

    /**
     * Clears exactly the fields that bind set, in the same order, so that the target keeps no
     * references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mRightUpdate = null;
        target.tvMessage = null;
        target.spannerTilte = null;
        target.edtTitleUpdate = null;
        target.mEdtDeciresUpdate = null;
        target.mAddImg = null;
        target.mVedioactivityJiecao = null;
        target.mTvUploadpostionVideo = null;
        target.mLlContent = null;
        target.mSpinnerTemplateOne = null;
        target.mSpinnerTemplateTwo = null;
        target.mSpinnerTemplateThree = null;
        target.mSpinnerTemplateFour = null;
        target.mSpinnerTemplateFive = null;
        target.mSpinnerTemplateSex = null;
    }
}
