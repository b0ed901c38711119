/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * What the chart reads of a set of bars.
 */
public interface IBarDataSet {

    List<BarEntry> getEntries();

    /**
     * The colour of the bar at this index: the colours given, taken in turn.
     */
    int getColor(int index);

    String getLabel();
}
