/*
 * Assigns LoginActivity's username field, password field and submit button from the source by id,
 * each a required lookup cast to the field's type, and nulls the same three on unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_et_username, "field 'loginEtUsername'");
        target.loginEtUsername = finder.castView(view, R.id.login_et_username, "field 'loginEtUsername'");
        view = finder.findRequiredView(source, R.id.login_et_password, "field 'loginEtPassword'");
        target.loginEtPassword = finder.castView(view, R.id.login_et_password, "field 'loginEtPassword'");
        view = finder.findRequiredView(source, R.id.login_bt_submit, "field 'loginBtSubmit'");
        target.loginBtSubmit = finder.castView(view, R.id.login_bt_submit, "field 'loginBtSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here so the activity holds no view references
        // after unbinding.
        target.loginEtUsername = null;
        target.loginEtPassword = null;
        target.loginBtSubmit = null;
    }
}
