/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): the slices of a pie chart with their colours.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    /** 相邻两块之间的空隙（dp） */
    public void setSliceSpace(float sliceSpace) {
        // The clamped gap is kept in dp here, while MPAndroidChart converts it to pixels.
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    /** 选中的块向外移出的距离（dp） */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    /** 各块的颜色，块比颜色多时从头重复 */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        // An empty colour list gives gray in this stub, unlike MPAndroidChart, where the modulo by
        // the list size throws.
        if (colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getTotal() {
        float sum = 0;
        for (PieEntry e : entries) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }
}
