// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

/** The legend: one colour swatch and label per data set, drawn under the chart while enabled. */
public class Legend extends ComponentBase {
}
