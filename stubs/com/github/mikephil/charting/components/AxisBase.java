/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * What the x and y axes share: fixed limits (NaN: taken from the data), grid lines, how many
 * labels and the smallest step between them.
 */
public abstract class AxisBase {
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected boolean drawGridLines = true;
    protected int labelCount = 6;
    protected float granularity;

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * The step between labels over this range: at most labelCount labels, never closer than the
     * granularity.
     */
    public float getLabelStep(float range) {
        float step = range / (labelCount - 1);
        if (granularity > 0) {
            step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        }
        return step;
    }
}
