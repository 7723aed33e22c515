// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries and how the chart draws them: line, circles, fill and value labels. */
public class LineDataSet {
    /** Points are joined by straight lines. */
    public enum Mode { LINEAR }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(70, 130, 180);
    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private int circleColor = Color.rgb(70, 130, 180);
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private Typeface valueTypeface;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private float[] dash;

    public LineDataSet(List<Entry> entries, String label) {
        // Copies the list, so entries the caller adds to its own list afterwards never reach this
        // set; MPAndroidChart's DataSet keeps the passed list itself and creates an empty one only
        // when given null.
        this.entries = entries != null ? new ArrayList<>(entries) : new ArrayList<>();
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setLineWidth(float width) { this.lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawCircles(boolean draw) { this.drawCircles = draw; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setCircleRadius(float radius) { this.circleRadius = radius; }
    public float getCircleRadius() { return circleRadius; }
    public void setDrawCircleHole(boolean hole) { this.drawCircleHole = hole; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setCircleColor(int color) { this.circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setHighlightEnabled(boolean enabled) { this.highlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setDrawValues(boolean draw) { this.drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueTextColor(int color) { this.valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextSize(float size) { this.valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTypeface(Typeface typeface) { this.valueTypeface = typeface; }
    public Typeface getValueTypeface() { return valueTypeface; }
    public void setValueFormatter(ValueFormatter formatter) {
        // Here a null formatter is replaced by a fresh default; MPAndroidChart ignores null and
        // keeps the formatter already set.
        this.valueFormatter = formatter != null ? formatter : new ValueFormatter();
    }
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** Dash and gap lengths in dp; the phase shifts where the pattern starts. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dash = new float[] {lineLength, spaceLength, phase};
    }
    /** {dash, gap, phase} in dp, or null for a solid line. */
    public float[] getDash() { return dash; }
}
