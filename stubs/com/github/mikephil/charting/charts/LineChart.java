/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). A line chart: the left
 * axis with its labels, the x axis at the bottom with its labels, each line straight from entry to entry with a dot
 * at each entry and the area below it filled when the data set asks. A tap picks the nearest entry of the first
 * line: a vertical line marks it and the marker is drawn there. The right axis, scaling, dragging and zooming are
 * not drawn or done.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Each draw recomputes the value range and the plot margins from the current data and axis
 * settings, px and py map values into those margins, and a tap is matched against the mapping of
 * the last draw.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void fitScreen() {
    }

    public void clearAllViewportJobs() {
    }

    @Override
    protected boolean hasValues() {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void computeRange() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        maxY += (maxY - minY) * axisLeft.getSpaceTop() / 100f;
        if (maxY <= minY) {
            maxY = minY + Math.max(1f, axisLeft.getGranularity());
        }
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !hasValues()) {
            return;
        }
        computeRange();
        textPaint.setTextSize(axisLeft.getTextSize() * density);
        int yCount = axisLeft.getLabelCount();
        // Labels step by an even share of the range, at least the granularity, not by
        // MPAndroidChart's rounded intervals: a 0 to 110 range with six labels gives steps of 22.
        float yStep = Math.max((maxY - minY) / (yCount - 1), axisLeft.getGranularity());
        float labelWidth = 0;
        for (int i = 0; i < yCount; i++) {
            String label = axisLeft.getValueFormatter().getFormattedValue(minY + i * yStep, axisLeft);
            labelWidth = Math.max(labelWidth, textPaint.measureText(label));
        }
        left = axisLeft.isEnabled() ? labelWidth + 8 * density : 4 * density;
        top = 8 * density;
        right = getWidth() - 8 * density;
        bottom = getHeight() - (xAxis.isEnabled() ? xAxis.getTextSize() * density + 8 * density : 4 * density);

        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yCount && minY + i * yStep <= maxY; i++) {
                float value = minY + i * yStep;
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value, axisLeft),
                        left - 4 * density, py(value) + textPaint.getTextSize() / 3, textPaint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                axisPaint(axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth());
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }
        // The labels go below the plot whatever setPosition chose, while MPAndroidChart places the
        // x axis at the top by default.
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            int xCount = xAxis.getLabelCount();
            float xStep = Math.max(1f, Math.round((maxX - minX) / (xCount - 1)));
            for (float x = minX; x <= maxX; x += xStep) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x),
                        getHeight() - 4 * density, textPaint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                axisPaint(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }

        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    line.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX()), py(e.getY()), 2.5f * density, paint);
            }
        }

        if (highlighted != null && highlighted.getDataSetIndex() < data.getDataSets().size()) {
            ILineDataSet set = data.getDataSets().get(highlighted.getDataSetIndex());
            // Only a vertical line marks the entry; MPAndroidChart by default also draws a
            // horizontal one.
            axisPaint(set.getHighLightColor(), set.getHighlightLineWidth());
            float x = px(highlighted.getX());
            canvas.drawLine(x, top, x, bottom, paint);
            if (marker != null) {
                marker.draw(canvas, x, py(highlighted.getY()));
            }
        }
    }

    private void axisPaint(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color));
        paint.setStrokeWidth(width * density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !hasValues() || !highlightPerTap) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ILineDataSet set = data.getDataSets().get(0);
            Entry nearest = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null
                        || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                // Tapping the highlighted entry again keeps it, whereas MPAndroidChart clears the
                // highlight on a repeated tap.
                highlighted = new Highlight(nearest.getX(), nearest.getY(), 0);
                if (marker != null) {
                    marker.refreshContent(nearest, highlighted);
                }
                invalidate();
            }
        }
        return true;
    }
}
