/*
 * Persists the logged-in user's profile and session token in the private "sp_login"
 * SharedPreferences file and rebuilds them as a LoginBean.DataBean on demand. getInstance hands
 * out one shared instance, which holds the application context. saveLogin writes, clearLogin wipes
 * and getUserData reads the same keys, so the key names must stay identical across all three.
 */
package com.elvifen.xhjzfp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvifen.xhjzfp.javabean.LoginBean;

// 存储用户登录信息
public class LoginStorage {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * Created on the first getInstance call and reused afterwards; the Context passed to later
     * calls is ignored.
     */
    private static LoginStorage instance = null;

    public LoginStorage(Context mcontext) {
        // Keeping the application context stops the static instance from holding on to an
        // Activity.
        this.context = mcontext.getApplicationContext();
    }

    public static LoginStorage getInstance(Context mcontext) {
        if (instance == null) {
            instance = new LoginStorage(mcontext);
        }
        return instance;
    }

    /**
     * 保存用户登录信息
     */
    public void saveLogin(LoginBean userBean) {
        // A null bean writes nothing; a non-null bean must also return non-null data from
        // getData().
        if (userBean != null) {
            preferences = context.getSharedPreferences("sp_login",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
            editor.putString("name", userBean.getData().getName());
            editor.putString("position", userBean.getData().getPosition());
            editor.putString("mobile", userBean.getData().getMobile());
            editor.putString("access_token", userBean.getData().getAccess_token());
            // Concatenation stores user_id as a string, so getUserData can read it back with
            // getString.
            editor.putString("user_id", userBean.getData().getUser_id() + "");
            editor.putInt("role_id", userBean.getData().getRole_id());
            editor.putString("remark", userBean.getData().getRemark());
            // commit writes synchronously, so a getUserData call made right after this returns
            // sees the new values.
            editor.commit();
        }
    }

    /**
     * 清空用户登录信息
     */
    public void clearLogin() {
        // Removes every key in the file, after which getUserData returns only defaults.
        context.getSharedPreferences("sp_login",
                Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 获取用户登录信息
     */
    public LoginBean.DataBean getUserData() {
        // Builds a fresh bean on each call, so beans returned earlier do not reflect later saves
        // or clears.
        LoginBean.DataBean userData = new LoginBean.DataBean();
        preferences = context.getSharedPreferences("sp_login",
                Context.MODE_PRIVATE);
        String name = preferences.getString("name", "");
        String position = preferences.getString("position", "");
        String mobile = preferences.getString("mobile", "");
        String access_token = preferences.getString("access_token", "");
        String user_id = preferences.getString("user_id", "");
        // Falls back to 5 when no role has been saved, for example after clearLogin.
        int role_id = preferences.getInt("role_id", 5);
        String remark = preferences.getString("remark", "");
        userData.setRemark(remark);
        userData.setName(name);
        userData.setPosition(position);
        userData.setMobile(mobile);
        userData.setAccess_token(access_token);
        userData.setUser_id(user_id);
        userData.setRole_id(role_id);
        return userData;
    }

    public LoginBean.DataBean getLoginData() {
        // Alias of getUserData with identical behaviour.
        return getUserData();
    }

}
