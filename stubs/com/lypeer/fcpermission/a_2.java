// Stands in for FcPermission's FcPermissions under its obfuscated name (a_2).
package com.lypeer.fcpermission;

import android.content.DialogInterface;

import java.util.List;

public class a_2 extends FcPermissions {
    public static void a(Object object, String rationale, int requestCode, String... perms) {
        requestPermissions(object, rationale, requestCode, perms);
    }

    public static boolean a(Object object, String rationale, int positiveButton, int negativeButton,
            DialogInterface.OnClickListener negativeListener, List<String> deniedPerms) {
        return checkDeniedPermissionsNeverAskAgain(object, rationale, positiveButton, negativeButton, negativeListener, deniedPerms);
    }

    public static void a(int requestCode, String[] permissions, int[] grantResults, Object object) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, object);
    }
}
