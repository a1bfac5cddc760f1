// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A horizontal line at a value of the y axis, with an optional label beside it. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Draws the line dashed: lineLength on, spaceLength off, starting at phase (pixels). */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}
