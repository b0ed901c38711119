/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The data sets of a bar chart, the bars' width (in x units) and the size of their value texts.
 */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = 9f;
    private float yMin;
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Takes in values changed since: the lowest and highest bar.
     */
    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            for (BarEntry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
