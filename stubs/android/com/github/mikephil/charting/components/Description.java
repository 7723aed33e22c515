// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

/** A text drawn at the chart's bottom right; empty text draws nothing. */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) { this.text = text != null ? text : ""; }
    public String getText() { return text; }
}
