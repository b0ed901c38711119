/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * A labelled set of bars with their colours.
 */
public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private String label;
    private int[] colors = {0xFF3949AB};

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public List<BarEntry> getEntries() {
        return values;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public String getLabel() {
        return label;
    }
}
