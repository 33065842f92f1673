/*
 * Shows the about screen: three rows that each react to a tap with fixed text, and a title bar
 * whose back arrow closes the screen. The row views come from the binder fields, and onMyClick
 * tells the rows apart by view id: update and adjust show a short toast, and version info opens a
 * dialog with the version text.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;

public class AboutSoftActivity extends BaseActivity {

    @Bind(R.id.aboutsoft_ll_update)
    LinearLayout mAboutsoftLlUpdate;
    @Bind(R.id.aboutsoft_ll_banbenMessage)
    LinearLayout mAboutsoftLlBanbenMessage;
    @Bind(R.id.aboutsoft_ll_adjust)
    LinearLayout mAboutsoftLlAdjust;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_soft);
    }

    @Override
    public void initListener() {
        // The activity itself is passed as the click listener for all three rows, so any handling
        // has to branch on the clicked view's id.
        mAboutsoftLlUpdate.setOnClickListener(this);
        mAboutsoftLlBanbenMessage.setOnClickListener(this);
        mAboutsoftLlAdjust.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("关于软件").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onMyClick(View v) {
        // An id that matches none of the three rows falls through and does nothing.
        switch (v.getId()) {
            case R.id.aboutsoft_ll_update:
                ToastUtils.showShortToast("已是最新");
                break;
            case R.id.aboutsoft_ll_banbenMessage:
                // The version text is fixed here and is not read from the build.
                DialogUIUtils.showLoading(this, "版本3.0\n专项资金细节化\n", true).show();
                break;
            case R.id.aboutsoft_ll_adjust:
                ToastUtils.showShortToast("暂时不支持");
                break;
        }
    }


}
