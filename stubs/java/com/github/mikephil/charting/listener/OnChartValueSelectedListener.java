/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): the listener told when a slice is selected or the selection is cleared.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
