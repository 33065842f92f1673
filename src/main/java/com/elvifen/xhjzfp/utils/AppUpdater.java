/*
 * Checks the server for a newer app build and offers a download. checkUpdate posts to the version
 * endpoint. When the reply carries code "100" and a version_code greater than the installed
 * versionCode, showUpdateDialog opens a dialog whose download button passes AppConfig.downloadUrl
 * to ACTION_VIEW. The held Activity supplies the package info and the dialog's context.
 */
package com.elvifen.xhjzfp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查新版本：服务器版本号大于已安装的 versionCode 时提示下载 AppConfig.downloadUrl。
 */
public class AppUpdater {
    private Activity activity;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/app/version")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Any other code is ignored without telling the user.
                            if ("100".equals(json.getString("code"))) {
                                JSONObject data = json.getJSONObject("data");
                                // The versionCode of the running package, read when the response
                                // arrives.
                                int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                                // Compared as integers: a server "12" against installed 11 shows
                                // the dialog, while "11" does not. The isFinishing check keeps the
                                // dialog off a closing screen.
                                if (Integer.parseInt(data.getString("version_code")) > installed && !activity.isFinishing()) {
                                    showUpdateDialog(data.optString("version_name"));
                                }
                            }
                        } catch (JSONException | NumberFormatException | PackageManager.NameNotFoundException e) {
                            // Bad JSON, a non-numeric version_code or a missing package only print
                            // a stack trace; no dialog appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showUpdateDialog(String versionName) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage("是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
