// Stands in for FcPermission's FcPermissionsCallbacks under its obfuscated name (a.a_2): c = granted, d = denied.
package com.lypeer.fcpermission.a;

import java.util.List;

public interface a_2 {
    void c(int requestCode, List<String> perms);

    void d(int requestCode, List<String> perms);
}
