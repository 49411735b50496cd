/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): one slice of a pie chart: its value and its label.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
