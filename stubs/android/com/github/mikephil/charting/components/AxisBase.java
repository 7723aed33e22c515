// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis settings: grid and axis line colours, label count, spacing and the label formatter. */
public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public void setGridColor(int color) { this.gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { this.axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setDrawGridLines(boolean draw) { this.drawGridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter != null ? formatter : new ValueFormatter();
    }
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** With force, exactly {@code count} labels are spread evenly from min to max. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, count);
        this.forceLabels = force;
    }

    /** Label positions between min and max: evenly spaced when forced, else steps no finer than the granularity. */
    public float[] labelPositions(float min, float max) {
        float step = (max - min) / (labelCount - 1);
        if (forceLabels || step <= 0f) {
            float[] positions = new float[step > 0f ? labelCount : 1];
            for (int i = 0; i < positions.length; i++) positions[i] = min + i * step;
            return positions;
        }
        step = Math.max(step, granularity);
        if (granularity > 0f) step = (float) Math.ceil(step / granularity) * granularity;
        float first = (float) Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step) + 1;
        float[] positions = new float[Math.max(0, count)];
        for (int i = 0; i < positions.length; i++) positions[i] = first + i * step;
        return positions;
    }
}
