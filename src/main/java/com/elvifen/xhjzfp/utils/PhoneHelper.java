/*
 * Phone-related helpers: a static check for whether any location provider is on, and dial, which
 * opens the dialer with a number filled in. getInstance lazily creates one shared instance,
 * through which dial is called.
 */
package com.elvifen.xhjzfp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

/**
 * 电话与定位相关的小工具。
 */
public class PhoneHelper {
    private static PhoneHelper instance;

    public static PhoneHelper getInstance() {
        if (instance == null) {
            instance = new PhoneHelper();
        }
        return instance;
    }

    /**
     * GPS 或网络定位任一打开即为 true。
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 打开拨号界面并填好号码（不直接拨出，无需 CALL_PHONE 权限）。
     */
    public void dial(String phone, Activity activity) {
        // phone is appended after "tel:" exactly as given.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
