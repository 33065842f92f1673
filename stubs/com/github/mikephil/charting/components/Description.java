// Stand-in for MPAndroidChart v3 Description (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

/**
 * Holds only the enabled flag, no text.
 */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
