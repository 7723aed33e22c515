// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A horizontal line at a y value, with its label drawn above it on the right. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public void setLineColor(int color) { this.lineColor = color; }
    public int getLineColor() { return lineColor; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
}
