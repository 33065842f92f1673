/*
 * Binds RegistActivity's avatar image and submit button to their layout views, requiring each id
 * to be present with the declared type. unbind releases both fields.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_imghead, "field 'registImghead'");
    target.registImghead = finder.castView(view, R.id.regist_imghead, "field 'registImghead'");
    view = finder.findRequiredView(source, R.id.login_bt_submit, "field 'loginBtSubmit'");
    target.loginBtSubmit = finder.castView(view, R.id.login_bt_submit, "field 'loginBtSubmit'");
  }

  @Override public void unbind(T target) {
    target.registImghead = null;
    target.loginBtSubmit = null;
  }
}
