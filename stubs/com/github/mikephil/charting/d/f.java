// Stand-in for MPAndroidChart v3 PercentFormatter under its obfuscated name (com.github.mikephil.charting.d.f).
package com.github.mikephil.charting.d;

import java.text.DecimalFormat;

public class f {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
