/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * The axis of the bars' positions, drawn with its labels below the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        // BOTTOM is the one position this chart draws
    }
}
