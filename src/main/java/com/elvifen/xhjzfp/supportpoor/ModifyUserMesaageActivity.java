/*
 * Edits the user's name, mobile, position and remark. Fields prefill from the cached "userinfo"
 * object if present, otherwise from login data. On submit, only the changed fields are sent to
 * user/edit, one request at a time. After each success the value and the whole cache are updated
 * before the next field is sent, and the page closes only when every change has succeeded.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elvifen.xhjzfp.api.ResponseHandler;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.ObjectPreferences;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 修改个人信息：改动的每一项经 user/edit 提交，成功后写回侧栏显示的 "userdata"/"userinfo" 缓存
 */
public class ModifyUserMesaageActivity extends BaseActivity {
    // user/edit 的字段名，与 UserInfoBean 中对应的键
    private static final String[] FIELDS = {"name", "mobile", "position", "remark"};
    /**
     * Index-aligned with FIELDS, edits and values, so the order name, mobile, position, remark
     * must match across all four; index 1 is "mobile" for the server but "phone" in the cache.
     */
    private static final String[] INFO_KEYS = {"name", "phone", "postion", "remark"};
    private EditText[] edits;
    /**
     * Holds the last saved text of each field; onMyClick compares against it to find changes, and
     * submit updates it after each success.
     */
    private String[] values;
    /**
     * The logged-in user, whose user_id is sent with every edit.
     */
    private LoginBean.DataBean user;
    private ObjectPreferences preferences;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_modify_user_message);
    }

    @Override
    public void initData() {
        user = LoginStorage.getInstance(this).getUserData();
        preferences = new ObjectPreferences(this, "userdata");
        // The cache takes priority because it holds edits saved after login, which the login data
        // does not reflect.
        UserInfoBean info = preferences.getObject("userinfo", UserInfoBean.class);
        values = info == null ? new String[]{user.getName(), user.getMobile(), user.getPosition(), user.getRemark()}
                : new String[]{info.getName(), info.getPhone(), info.getPostion(), info.getRemark()};
        edits = new EditText[]{(EditText) findViewById(R.id.modify_user_name), (EditText) findViewById(R.id.modify_user_mobile),
                (EditText) findViewById(R.id.modify_user_position), (EditText) findViewById(R.id.modify_user_remark)};
        for (int i = 0; i < edits.length; i++) {
            // Null becomes "", so setText and the later equals check work, and a field missing
            // everywhere counts as unchanged while it stays empty.
            if (values[i] == null) {
                values[i] = "";
            }
            edits[i].setText(values[i]);
        }
        findViewById(R.id.modify_user_submit).setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("修改个人信息").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void onMyClick(View v) {
        if (v.getId() == R.id.modify_user_submit) {
            List<Integer> changed = new ArrayList<>();
            for (int i = 0; i < edits.length; i++) {
                // Input is trimmed before comparing, so for example "  abc " against a saved "abc"
                // counts as unchanged.
                String value = edits[i].getText().toString().trim();
                if (!value.equals(values[i])) {
                    // Clearing a changed field rejects the whole submit before any request is
                    // sent.
                    if (value.isEmpty()) {
                        showToast("内容不能为空");
                        return;
                    }
                    changed.add(i);
                }
            }
            if (changed.isEmpty()) {
                showToast("信息未修改");
                return;
            }
            // Starts the chain at the first changed index; submit walks the rest.
            submit(changed, 0);
        }
    }

    /**
     * 依次提交改动的项，全部成功后结束本页
     */
    private void submit(final List<Integer> changed, final int index) {
        // Each success calls submit with index + 1, so this check ends the chain; for example,
        // with changed [1, 3], index 0 sends mobile, index 1 sends remark, and index 2 finishes.
        if (index == changed.size()) {
            showToast("修改成功");
            finish();
            return;
        }
        final int field = changed.get(index);
        final String value = edits[field].getText().toString().trim();
        new ApiClient(this).editUser(FIELDS[field], value, user.getUser_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            if ("100".equals(code)) {
                                // The saved value and cache are updated per field, so after a
                                // later failure a new submit resends only the fields still
                                // unsaved.
                                values[field] = value;
                                saveUserInfo();
                                submit(changed, index + 1);
                            } else if ("203".equals(code)) {
                                ResponseHandler.relogin(ModifyUserMesaageActivity.this);
                                finish();
                            } else {
                                // Any other code shows the server message and stops the chain,
                                // with no further fields sent.
                                showToast(JsonResponseParser.parseMessage(s));
                            }
                        } catch (JSONException e) {
                            showToast("修改失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络异常，修改失败");
                    }
                });
    }

    /**
     * 侧栏显示的用户资料缓存
     */
    private void saveUserInfo() {
        // Rewrites the whole cache each time from values, including fields not sent in this chain,
        // converting through Gson so the INFO_KEYS must equal UserInfoBean's field names.
        JsonObject json = new JsonObject();
        for (int i = 0; i < INFO_KEYS.length; i++) {
            json.addProperty(INFO_KEYS[i], values[i]);
        }
        preferences.putObject("userinfo", new Gson().fromJson(json, UserInfoBean.class));
    }
}
