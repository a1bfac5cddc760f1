// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Besides evenly spread labels it can put its labels at given x values
 * (specific label positions) and draw a tick mark on the axis line at each label.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawMarkTicks;
    private boolean showSpecificLabelPositions;
    private float[] specificLabelPositions = new float[0];

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isDrawMarkTicksEnabled() {
        return drawMarkTicks;
    }

    public void setDrawMarkTicks(boolean enabled) {
        drawMarkTicks = enabled;
    }

    /** Puts the labels at the specific label positions instead of spreading them evenly. */
    public void setShowSpecificLabelPositions(boolean enabled) {
        showSpecificLabelPositions = enabled;
    }

    public float[] getSpecificLabelPositions() {
        return specificLabelPositions;
    }

    public void setSpecificLabelPositions(float[] positions) {
        specificLabelPositions = positions == null ? new float[0] : positions;
    }

    @Override
    public float[] computeLabelValues() {
        return showSpecificLabelPositions ? specificLabelPositions : super.computeLabelValues();
    }
}
