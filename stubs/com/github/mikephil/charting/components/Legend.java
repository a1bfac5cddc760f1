// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.components;

/** The chart's legend; the stand-in keeps only whether it is shown. */
public class Legend extends ComponentBase {
}
