/*
 * Application subclass that initialises the blankj utilities with the application Context at
 * start. It keeps a static list of activities that callers pass to addActivity.
 */
package com.elvifen.xhjzfp.base;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // app-wide set-up: the blankj utils (ToastUtils, NetworkUtils, LocationUtils) need the application Context
        Utils.init(this);
    }
}
