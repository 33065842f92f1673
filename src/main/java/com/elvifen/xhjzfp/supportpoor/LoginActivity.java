/*
 * Login screen: the submit button reads the username and password fields and hands them to a new
 * LoginPresenter. The presenter reports back through the LoginView methods this activity
 * implements. Loading appears as a dialog and messages as short toasts, while the result callbacks
 * here have empty bodies. Back clears the stored login before the activity closes.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.api.LoginPresenter;
import com.elvifen.xhjzfp.api.LoginView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class LoginActivity extends BaseActivity implements LoginView {


    @Bind(R.id.login_et_username)
    EditText loginEtUsername;
    @Bind(R.id.login_et_password)
    EditText loginEtPassword;
    @Bind(R.id.login_bt_submit)
    Button loginBtSubmit;

    /**
     * Hold the last submitted values. They are read fresh from the fields on every click.
     */
    private String name;
    private String password;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        loginBtSubmit.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this)
                .setBackHidden(true)
                .setTitle("示例县精准扶贫云平台");
    }

    @Override
    public void initTabs() {
    }

    @Override
    public void onMyClick(View v) {

        switch (v.getId()) {
            case R.id.login_bt_submit:
                name = loginEtUsername.getText().toString();
                password = loginEtPassword.getText().toString();
                NetworkUtils.isAvailableByPing();
                // A new presenter is created on every click and not kept, so no presenter state
                // carries over between attempts.
                LoginPresenter loginPresenter = new LoginPresenter(this, this);
                loginPresenter.login(name, password);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Clearing the stored login before closing means no saved user data survives backing out
        // of this screen.
        LoginStorage.getInstance(LoginActivity.this).clearLogin();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading() {
        DialogUIUtils.showLoading(this,"登录中...").show();
    }

    @Override
    public void hideLoading() {
        DialogUIUtils.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onLogout() {
    }
}
