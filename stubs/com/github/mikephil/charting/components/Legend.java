// Stand-in for MPAndroidChart v3 Legend (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class Legend {
    private boolean wordWrap;

    /** setWordWrapEnabled */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
