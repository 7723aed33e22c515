// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registries here),
// written from the callers in Fragment/CreditReportProFragment.java: only the members they use.
package com.github.mikephil.charting.components;

/** The x axis: its labels are drawn under the chart, optionally rotated and kept inside the view. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    public void setAvoidFirstLastClipping(boolean avoid) { this.avoidFirstLastClipping = avoid; }
    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }
    public void setLabelRotationAngle(float angle) { this.labelRotationAngle = angle; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
}
