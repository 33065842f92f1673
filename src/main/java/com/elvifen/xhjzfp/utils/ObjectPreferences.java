/*
 * Stores objects as Gson JSON strings in a private SharedPreferences file named by the caller, and
 * reads them back by key and class.
 */
package com.elvifen.xhjzfp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以 JSON 形式把对象存进指定的 SharedPreferences 文件。
 */
public class ObjectPreferences {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ObjectPreferences(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putObject(String key, Object object) {
        // commit writes synchronously and blocks the caller until the file is saved.
        preferences.edit().putString(key, gson.toJson(object)).commit();
    }

    /**
     * 没有存过时返回 null。
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // The stored JSON is parsed into whatever class is passed, so it must match the type saved
        // under that key.
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
