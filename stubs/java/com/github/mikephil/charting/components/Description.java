/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): the description text of a chart (only switched off by the app).
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
