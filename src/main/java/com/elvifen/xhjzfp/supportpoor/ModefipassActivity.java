/*
 * Password change screen: on submit it reads the old, new and confirmation fields and passes all
 * three to a new ModifyPasswordPresenter. The presenter reports back through the
 * ModifyPasswordView methods implemented here. Progress is a ProgressDialog created in initView
 * and shown or dismissed through showLoading and hideLoading, and messages go to short toasts.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.api.ModifyPasswordPresenter;
import com.elvifen.xhjzfp.api.ModifyPasswordView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;

public class ModefipassActivity extends BaseActivity implements ModifyPasswordView{
    private static String TAG = "ModefipassActivity";
    @Bind(R.id.modifi_old)
    EditText modifiOld;
    @Bind(R.id.modifi_new)
    EditText modifiNew;
    @Bind(R.id.modifi_tijiao)
    Button modifiTijiao;
    @Bind(R.id.modifi_surenew)
    EditText mModifiSurenew;

    /**
     * Created in initView, so showLoading and hideLoading depend on initView having run first.
     */
    private ProgressDialog progressDialog;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_modefipass);
    }

    @Override
    public void initData() {
        modifiTijiao.setOnClickListener(this);
    }

    @Override
    public void initView() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("修改中，请稍后...");
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this)
                .setTitle("修改密码")
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initTabs() {
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.modifi_tijiao:
                String oldPassword = modifiOld.getText().toString();
                String newPassword = modifiNew.getText().toString();
                // No comparison between new and confirmation text happens here. The presenter
                // receives all three strings as typed.
                String confirmPassword = mModifiSurenew.getText().toString();
                // A new presenter is created per click and not kept, so nothing carries over
                // between attempts.
                ModifyPasswordPresenter presenter = new ModifyPasswordPresenter(this, this);
                presenter.modifyPassword(oldPassword, newPassword, confirmPassword);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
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
