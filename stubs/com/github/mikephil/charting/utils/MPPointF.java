/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.utils;

/**
 * A point on the chart, in pixels.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The chart keeps no pool of points, so there is nothing to give back.
     */
    public static void recycleInstance(MPPointF instance) {
    }
}
