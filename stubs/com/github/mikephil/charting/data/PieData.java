// Stand-in for MPAndroidChart v3 PieData (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.d.f;

public class PieData {
    private final PieDataSet dataSet;
    private f formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** setValueFormatter */
    public void a(f formatter) {
        this.formatter = formatter;
    }

    /** setValueTextSize (dp) */
    public void X(float size) {
        valueTextSize = size;
    }

    /** setValueTextColor */
    public void fR(int color) {
        valueTextColor = color;
    }

    public f getValueFormatter() {
        return formatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
