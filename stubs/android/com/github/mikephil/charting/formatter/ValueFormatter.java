// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

/** Turns axis values and data points into label text; callers subclass it to change either. */
public class ValueFormatter {
    /** Whole numbers without decimals, anything else with one. */
    public String getFormattedValue(float value) {
        return value == Math.rint(value)
                ? String.valueOf((long) value)
                : String.format(Locale.getDefault(), "%.1f", value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
