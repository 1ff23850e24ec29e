// Stand-in for MPAndroidChart (not served by the registry): the slices of a pie chart and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * The colour of slice i; colours repeat when there are fewer colours than slices.
     */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF9E9E9E : colors.get(i % colors.size());
    }

    /** The chart draws no value labels on its slices either way. */
    public void setDrawValues(boolean drawValues) {
    }
}
