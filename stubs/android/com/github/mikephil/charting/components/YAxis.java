// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A y axis: an optional fixed range (else the data's) and horizontal limit lines. */
public class YAxis extends AxisBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) { this.axisMinimum = min; }
    public void setAxisMaximum(float max) { this.axisMaximum = max; }
    public float getAxisMinimum(float dataMin) { return axisMinimum != null ? axisMinimum : dataMin; }
    public float getAxisMaximum(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public List<LimitLine> getLimitLines() { return limitLines; }
}
