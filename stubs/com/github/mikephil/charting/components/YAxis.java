// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.components;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical axis. Its labels can be icons instead of text: with icon labels on, the label at
 * index i (counted from the bottom) shows iconsDrawables[i], from iconsStartPosition on, iconsSize
 * pixels square.
 */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawIconLabel;
    private List<Drawable> iconsDrawables = new ArrayList<>();
    private int iconsStartPosition;
    private int iconsSize;
    private boolean drawZeroLine;
    private float zeroLineWidth = 1f;

    public YAxisLabelPosition getPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public boolean isDrawIconLabelEnabled() {
        return drawIconLabel;
    }

    public void setDrawIconLabel(boolean enabled) {
        drawIconLabel = enabled;
    }

    public List<Drawable> getIconsDrawables() {
        return iconsDrawables;
    }

    public void setIconsDrawables(List<Drawable> drawables) {
        iconsDrawables = drawables == null ? new ArrayList<>() : drawables;
    }

    public int getIconsStartPosition() {
        return iconsStartPosition;
    }

    public void setIconsStartPosition(int position) {
        iconsStartPosition = position;
    }

    public int getIconsSize() {
        return iconsSize;
    }

    public void setIconsSize(int size) {
        iconsSize = size;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Draws a line at zero, in the grid colour. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }
}
