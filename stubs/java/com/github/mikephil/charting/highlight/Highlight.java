/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): the selected slice of a chart.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    /** x: 块的序号，y: 块的值 */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
