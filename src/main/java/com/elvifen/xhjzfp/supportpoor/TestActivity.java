/*
 * Loads a local HTML chart page into a web view placed inside the bound root layout, passing the
 * logged-in user's id and access token as query parameters.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.activity_test)
    LinearLayout mActivityTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        // The stored login data is used directly, with no check that it exists.
        LoginBean.DataBean loginUser = LoginStorage.getInstance(this).getUserData();

        // type1 is fixed text, while user_id and token come from the stored login. The page then
        // fills the root layout (-1 is MATCH_PARENT) and shows an error layout if the main frame
        // fails to load.
        String url = "file:///android_asset/pieChart.html?type1=产业扶贫&user_id=" + loginUser.getUser_id() + "&token=" + loginUser.getAccess_token();
        /**
         * 使用加载布局
         */
        AgentWeb.with(this).setAgentWebParent(mActivityTest, -1, new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator(-1, 3).setMainFrameErrorView(R.layout.agentweb_error_page, -1).interceptUnkownUrl().createAgentWeb().ready().go(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // No ids are handled, so every click falls through to the empty default.
        switch (v.getId()) {
            default:
                break;
        }
    }


}
