// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

/** A data set as the chart data and the renderers read it. */
public interface IDataSet<T extends Entry> {
    List<T> getEntries();

    /** Recomputes the bounds below from the entries. */
    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
