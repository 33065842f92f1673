// Stand-in for MPAndroidChart v3 PieData (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** setValueFormatter */
    public void setValueFormatter(PercentFormatter formatter) {
        // MPAndroidChart passes these settings on to each data set; this stub keeps them on
        // PieData itself.
        this.formatter = formatter;
    }

    /** setValueTextSize (dp) */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** setValueTextColor */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public PercentFormatter getValueFormatter() {
        return formatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
