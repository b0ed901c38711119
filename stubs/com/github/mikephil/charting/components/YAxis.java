/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * An axis of the bars' heights, on the left or the right of the chart, its labels outside it.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public void setPosition(YAxisLabelPosition position) {
        // OUTSIDE_CHART is the one position this chart draws
    }

    /**
     * Room left above the highest bar, in percent of the range, when no maximum is set.
     */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
