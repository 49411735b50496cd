/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): one value of a chart.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
