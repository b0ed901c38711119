/*
 * Part of the small working replacement for MPAndroidChart (com.github.PhilJay), which no registry
 * here serves: a bar chart with only the members that the app calls. See charts/BarChart.java.
 */
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /**
     * Indigo, teal, orange and pink, taken in turn by the bars.
     */
    public static final int[] MATERIAL_COLORS = {0xFF3949AB, 0xFF00897B, 0xFFF57C00, 0xFFD81B60};
}
