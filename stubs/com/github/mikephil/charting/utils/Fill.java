// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.utils;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** A bar fill: a vertical gradient from startColor at the bottom to endColor at the top. */
public class Fill {
    private final int startColor;
    private final int endColor;

    public Fill(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /** Sets paint up to fill the rectangle from top to bottom with this fill. */
    public void apply(Paint paint, float top, float bottom) {
        if (startColor == endColor) {
            paint.setShader(null);
            paint.setColor(startColor);
        } else {
            paint.setColor(startColor);
            paint.setShader(new LinearGradient(0f, bottom, 0f, top, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
