// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;
import java.util.List;

/** The bars of a bar chart; a bar's fill or colour is picked per bar, or per stack segment. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private List<Fill> fills;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected float lowest(BarEntry e) {
        return e.getNegativeSum();
    }

    @Override
    protected float highest(BarEntry e) {
        return e.getPositiveSum();
    }

    /** The fills, used instead of the colours when set. */
    public List<Fill> getFills() {
        return fills;
    }

    public void setFills(List<Fill> fills) {
        this.fills = fills;
    }

    /** The fill of the segment at index, the fills repeating; null when no fills are set. */
    public Fill getFill(int index) {
        return fills == null || fills.isEmpty() ? null : fills.get(index % fills.size());
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }
}
