// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    /** Density-independent pixels to pixels, with the system display density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
