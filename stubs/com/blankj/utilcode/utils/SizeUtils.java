// Stand-in for blankj utilcode SizeUtils: dp to px by the display density.
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class SizeUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
