// Stands in for HiPermission: checks the camera, location and storage permissions and asks for the missing ones.
package me.weyye.hipermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    static final int REQUEST_CODE = 0x4850;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /** Granted ones get onGuarantee; missing ones are requested from the Activity, or get onDeny without one. */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(context, PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(PERMISSIONS[i], i);
            } else {
                missing.add(PERMISSIONS[i]);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
        } else if (context instanceof Activity) {
            // After this request the stub never calls the callback again, since the result goes to
            // the Activity's onRequestPermissionsResult. The library reports it through
            // onGuarantee, onDeny and onFinish.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        } else {
            for (String p : missing) callback.onDeny(p, java.util.Arrays.asList(PERMISSIONS).indexOf(p));
            callback.onClose();
        }
    }
}
