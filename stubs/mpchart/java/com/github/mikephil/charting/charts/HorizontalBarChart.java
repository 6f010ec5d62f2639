// Stand-in for MPAndroidChart's HorizontalBarChart (v2.1 API), which no registry serves: a view that draws one
// labelled bar per entry, its length in proportion to its value, the value at its end.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Extends View and responds to no touches, unlike MPAndroidChart's HorizontalBarChart, which is
 * built on ViewGroup and by default highlights bars, drags and zooms on touch.
 */
public class HorizontalBarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private float phaseY = 1f;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** The bars grow from nothing to their length over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Draws only the x labels, the bars, their values and the description, unlike MPAndroidChart,
     * whose chart by default also draws axes, grid lines and a legend.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = data == null ? 0 : data.getXVals().size();
        float textSize = paint.getTextSize(), width = getWidth(), height = getHeight() - 2 * textSize;
        paint.setColor(Color.DKGRAY);
        if (count == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, width / 2, getHeight() / 2f, paint);
            return;
        }
        float max = 0, labelWidth = 0, row = Math.min(height / count, 4 * textSize);
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getYVals()) max = Math.max(max, entry.getVal());
        }
        for (String label : data.getXVals()) labelWidth = Math.max(labelWidth, paint.measureText(label));
        float left = Math.min(labelWidth, width * 0.4f) + textSize, barSpace = width - left - 3 * textSize;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            canvas.drawText(data.getXVals().get(i), 0, i * row + row / 2 + textSize / 3, paint);
        }
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry entry = set.getYVals().get(i);
                float top = entry.getXIndex() * row + row * 0.15f;
                float right = left + (max == 0 ? 0 : barSpace * entry.getVal() / max * phaseY);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, top + row * 0.7f, paint);
                paint.setColor(Color.DKGRAY);
                float val = entry.getVal();
                canvas.drawText(val == (int) val ? String.valueOf((int) val) : String.valueOf(val),
                        right + textSize / 3, top + row * 0.35f + textSize / 3, paint);
            }
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, width, getHeight() - textSize / 2, paint);
    }
}
