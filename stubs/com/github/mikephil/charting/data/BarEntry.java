// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.data;

/**
 * A bar, or a stacked bar when built from several values: its y is the sum of the values, and the
 * stack grows up from zero for positive values and down from zero for negative ones.
 */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public BarEntry(float x, float[] yVals) {
        this(x, yVals, null);
    }

    public BarEntry(float x, float[] yVals, Object data) {
        super(x, sum(yVals), data);
        this.yVals = yVals;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    /** The sum of the negative stacked values (the bar's lowest point), or min(y, 0) for a plain bar. */
    public float getNegativeSum() {
        if (yVals == null) return Math.min(getY(), 0f);
        float sum = 0f;
        for (float v : yVals) if (v < 0) sum += v;
        return sum;
    }

    /** The sum of the positive stacked values (the bar's highest point), or max(y, 0) for a plain bar. */
    public float getPositiveSum() {
        if (yVals == null) return Math.max(getY(), 0f);
        float sum = 0f;
        for (float v : yVals) if (v > 0) sum += v;
        return sum;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float v : values) sum += v;
        return sum;
    }
}
