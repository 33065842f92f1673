// Stands in for FcPermission's FcPermissions: runtime permission requests with results passed to the caller's callbacks.
package com.lypeer.fcpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lypeer.fcpermission.impl.FcPermissionsCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FcPermissions {
    public static void requestPermissions(final Object object, String rationale, final int requestCode, final String... perms) {
        // Only an Activity works here: any other object, a Fragment included, fails this cast,
        // whereas the library also accepts fragments.
        final Activity activity = (Activity) object;
        final List<String> denied = new ArrayList<>();
        boolean explain = false;
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (denied.isEmpty()) {
            callback(object, requestCode, Arrays.asList(perms), true);
        } else if (!explain) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        } else {
            new AlertDialog.Builder(activity).setMessage(rationale).setCancelable(false)
                    .setPositiveButton("确定", (d, w) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                    .setNegativeButton("取消", (d, w) -> callback(object, requestCode, denied, false)).show();
        }
    }

    /** When a denied permission can no longer be asked for, offers the app's settings screen; true if it did. */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
            int negativeButton, DialogInterface.OnClickListener negativeListener, List<String> deniedPerms) {
        final Activity activity = (Activity) object;
        for (String p : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                new AlertDialog.Builder(activity).setMessage(rationale)
                        .setPositiveButton(positiveButton, (d, w) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(negativeButton, negativeListener).show();
                return true;
            }
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) callback(object, requestCode, granted, true);
        if (!denied.isEmpty()) callback(object, requestCode, denied, false);
    }

    private static void callback(Object object, int requestCode, List<String> perms, boolean granted) {
        if (object instanceof FcPermissionsCallbacks) {
            if (granted) ((FcPermissionsCallbacks) object).onPermissionsGranted(requestCode, perms);
            else ((FcPermissionsCallbacks) object).onPermissionsDenied(requestCode, perms);
        }
    }
}
