/*
 * Small working replacement for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart),
 * which no registry here serves; this folder holds only the members that the app calls. It draws
 * one bar per entry, scaled to the axis limits set or, where none is set, to the data (with the
 * left axis' space on top); the value above or inside each bar, the axes' labels and grid lines,
 * and a legend of each data set's colour and label. A tap on a bar reaches the listener with its
 * entry, a tap elsewhere calls onNothingSelected.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * A plain View that draws all of its bars, axes and legend itself on each onDraw and reports taps
 * to a single listener. It has no pinch zoom or drag scrolling as MPAndroidChart has.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("#,##0.##");
    private final float density;
    private final RectF content = new RectF();

    private BarData data;
    private OnChartValueSelectedListener listener;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = true;
    private String description = "";
    private int maxVisibleValueCount = 100;
    private float xMin, xMax, yMin, yMax;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Values are drawn only while the chart has fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * In MPAndroidChart this flag turns on pinch zoom that scales x and y together, but here the
     * argument is dropped.
     */
    public void setPinchZoom(boolean enabled) {
        // this chart does not zoom
    }

    /**
     * Takes the axes' ranges anew from the limits set and the data; the chart draws with them.
     */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        float halfBar = data.getBarWidth() / 2;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX() - halfBar);
                xMax = Math.max(xMax, e.getX() + halfBar);
            }
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? xMin : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax : xAxis.getAxisMaximum();
        // Only the left axis' limits and space on top set the y range here. The right axis is
        // drawn over that same range, and limits set on it are ignored, unlike MPAndroidChart,
        // where each axis gets its own range.
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0, data.getYMin()) : axisLeft.getAxisMinimum();
        if (Float.isNaN(axisLeft.getAxisMaximum())) {
            float top = Math.max(data.getYMax(), yMin);
            float range = top > yMin ? top - yMin : 1;
            yMax = top + range * axisLeft.getSpaceTop() / 100f;
        } else {
            yMax = axisLeft.getAxisMaximum();
        }
        computeContent();
    }

    /**
     * The bar of this entry, in pixels.
     */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        float base = Math.max(yMin, Math.min(0, yMax));
        float halfBar = data.getBarWidth() / 2;
        outputRect.set(pixelX(e.getX() - halfBar), pixelY(Math.max(e.getY(), base)),
                pixelX(e.getX() + halfBar), pixelY(Math.min(e.getY(), base)));
    }

    /**
     * Where this entry's value lies, in pixels.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        // The axis argument is ignored and every value maps through the one shared range, whereas
        // MPAndroidChart uses the transformer of the axis given.
        return new MPPointF(pixelX(e.getX()), pixelY(e.getY()));
    }

    private float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float dp(float value) {
        return value * density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        computeContent();
    }

    /**
     * The area of the bars: the view less room for the axes' labels, the values and the legend.
     */
    private void computeContent() {
        paint.setTextSize(dp(10));
        float labelWidth = 0;
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float value = yMin + i * (yMax - yMin) / (axis.getLabelCount() - 1);
                labelWidth = Math.max(labelWidth, paint.measureText(format.format(value)));
            }
        }
        labelWidth += dp(6);
        float labelHeight = paint.getFontSpacing();
        float legendHeight = Math.max(dp(legend.getFormSize()), dp(legend.getTextSize())) + dp(8);
        content.set(labelWidth, labelHeight + dp(4), getWidth() - labelWidth,
                getHeight() - labelHeight - legendHeight - dp(4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, content.left - dp(3), Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + dp(3), Paint.Align.LEFT);
        drawXAxis(canvas);

        int entryCount = 0;
        for (IBarDataSet set : data.getDataSets()) {
            entryCount += set.getEntries().size();
        }
        RectF bar = new RectF();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                getBarBounds(e, bar);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (entryCount < maxVisibleValueCount) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(dp(data.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? bar.top - dp(3) : bar.top + paint.getTextSize() + dp(3);
                    canvas.drawText(format.format(e.getY()), bar.centerX(), y, paint);
                }
            }
        }
        drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        paint.setTextSize(dp(10));
        paint.setTextAlign(align);
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = yMin + i * (yMax - yMin) / (count - 1);
            float y = pixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(format.format(value), x, y + paint.getTextSize() / 3, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.getLabelStep(xMax - xMin);
        for (float value = (float) Math.ceil(xMin / step) * step; value <= xMax; value += step) {
            float x = pixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(format.format(value), x, content.bottom + paint.getFontSpacing(), paint);
        }
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
    }

    private void drawLegend(Canvas canvas) {
        float x = 0;
        float size = dp(legend.getFormSize());
        float bottom = getHeight() - dp(4);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, bottom - size, x + size, bottom, paint);
            x += size + dp(4);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, bottom, paint);
            x += paint.measureText(set.getLabel()) + dp(legend.getXEntrySpace());
        }
        if (!description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth(), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && data != null && listener != null) {
            RectF bar = new RectF();
            for (int s = 0; s < data.getDataSetCount(); s++) {
                for (BarEntry e : data.getDataSetByIndex(s).getEntries()) {
                    getBarBounds(e, bar);
                    // Only the bar's horizontal span is tested, so a tap above or below a bar in
                    // its column still selects it, and the first data set with a bar there wins.
                    // MPAndroidChart instead looks for the entry nearest the tap.
                    if (event.getX() >= bar.left && event.getX() <= bar.right) {
                        listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), s));
                        return true;
                    }
                }
            }
            listener.onNothingSelected();
        }
        return true;
    }
}
