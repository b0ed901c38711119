/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.components;

/**
 * The legend below the chart, at the left: a square of each data set's colour and its label.
 */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE
    }

    private float formSize = 8f;
    private float textSize = 10f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        // BELOW_CHART_LEFT is the one position this chart draws
    }

    public void setForm(LegendForm form) {
        // SQUARE is the one form this chart draws
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Space between two entries, in dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
