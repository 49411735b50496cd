/*
 * Stand-in for part of MPAndroidChart (com.github.mikephil.charting, not served by any registry): how a chart writes a value.
 * Written for this project from the app's calls only.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry);
}
