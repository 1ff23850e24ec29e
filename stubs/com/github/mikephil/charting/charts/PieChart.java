// Stand-in for MPAndroidChart (not served by the registry): a view that draws a pie chart, one
// slice per entry, sized by value, with a hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private float holeRadius = 50f;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * The hole's radius in percent of the chart's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description and legend are never drawn here, whatever their enabled flags, unlike
     * MPAndroidChart, which draws both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, unlike MPAndroidChart, which shows its no-data text.
        if (data == null) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (PieDataSet set : data.getDataSets()) {
            float total = 0f;
            for (PieEntry entry : set.getEntries()) {
                total += Math.max(entry.getValue(), 0f);
            }
            float start = -90f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float value = Math.max(set.getEntries().get(i).getValue(), 0f);
                float sweep = total > 0 ? value / total * 360f : 0f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(bounds, start, sweep, true, paint);
                start += sweep;
            }
        }
        if (transparentCircleAlpha > 0) {
            paint.setColor(Color.argb(transparentCircleAlpha, 255, 255, 255));
            // The translucent ring always reaches five points past the hole, and nothing can set
            // its radius, unlike MPAndroidChart's settable transparent circle radius.
            canvas.drawCircle(cx, cy, radius * Math.min(1f, holeRadius / 100f + 0.05f), paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
    }
}
