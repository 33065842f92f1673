// Stand-in for blankj utilcode Utils: holds the application Context the other utils need (init it in Application.onCreate).
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // utilcode throws NullPointerException when not initialised, where this stub throws
        // IllegalStateException.
        if (context == null) throw new IllegalStateException("call Utils.init(context) first");
        return context;
    }
}
