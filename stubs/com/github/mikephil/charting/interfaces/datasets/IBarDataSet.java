// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A data set of a bar chart. */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
