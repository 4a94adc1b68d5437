/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting), which no Maven registry reachable here serves. Only
 * the members the app calls; charts draw the given data plainly (no animation, zoom or drag). A pie chart: one slice
 * per entry, in the data set's colours, from rotationAngle clockwise; the hole (holeRadius percent of the radius, in
 * holeColor) with the centre text in it; values in the slices when the data set draws them (as percent of the total
 * when usePercentValues). Entry labels, the transparent circle and touch rotation are not drawn or done.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * The slices, values, hole and centre text are drawn in that order on each draw, so the hole
 * covers the inner parts of the slices.
 */
public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(12 * density);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    @Override
    protected boolean hasValues() {
        return data.getDataSet() != null && data.getDataSet().getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !hasValues()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        // A highlight set through highlightValues is kept but not drawn here, while MPAndroidChart
        // pushes the highlighted slice outward.
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (set.isDrawValuesEnabled() && total > 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(data.getValueTextSize() * density);
            if (data.getValueTypeface() != null) {
                textPaint.setTypeface(data.getValueTypeface());
            }
            angle = rotationAngle;
            float valueRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = 360f * Math.abs(e.getValue()) / total;
                double middle = Math.toRadians(angle + sweep / 2);
                float value = usePercentValues ? 100f * e.getValue() / total : e.getValue();
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value, e, 0) : String.valueOf(value);
                canvas.drawText(text, cx + (float) (valueRadius * Math.cos(middle)),
                        cy + (float) (valueRadius * Math.sin(middle)), textPaint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) (2 * radius * holeRadius / 100f);
            StaticLayout layout = new StaticLayout(centerText, centerPaint, Math.max(1, width),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int saved = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
