// Stand-in for MPAndroidChart v3 Entry (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

/**
 * Holds only y, whereas the library Entry also carries x and optional data.
 */
public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
