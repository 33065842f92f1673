/*
 * Reads and writes the single load_mode string in the private sp_settings preferences file.
 */
package com.elvifen.xhjzfp.prefs;

import android.content.Context;

/**
 * 本地设置：图片加载模式（如 "load_net" 网络加载）。
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "sp_settings";
    private static final String KEY_LOAD_MODE = "load_mode";

    public static String getLoadMode(Context context) {
        // Returns an empty string when no mode has been saved yet.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LOAD_MODE, "");
    }

    public static void saveLoadMode(String mode, Context context) {
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LOAD_MODE, mode).commit();
    }
}
