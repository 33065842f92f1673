// Stand-in for MPAndroidChart v3 PieDataSet (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float part1Offset = 75f, part1Length = 0.3f, part2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values == null ? new ArrayList<PieEntry>() : values;
        this.label = label;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    /** setColors */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * An empty list gives the default colour in this stub, whereas the library takes the index
     * modulo the list size and fails when the list is empty.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.rgb(140, 234, 255) : colors.get(index % colors.size());
    }

    /** setValueLinePart1OffsetPercentage */
    public void setValueLinePart1OffsetPercentage(float percent) {
        part1Offset = percent;
    }

    /** setValueLinePart1Length */
    public void setValueLinePart1Length(float length) {
        part1Length = length;
    }

    /** setValueLinePart2Length */
    public void setValueLinePart2Length(float length) {
        part2Length = length;
    }

    /** setYValuePosition */
    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public float getValueLinePart1OffsetPercentage() {
        return part1Offset;
    }

    public float getValueLinePart1Length() {
        return part1Length;
    }

    public float getValueLinePart2Length() {
        return part2Length;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
