package com.intrusoft.scatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scatter chart library's pie chart: a view that draws each slice as a sector in
 * its colour, clockwise from the top, with its label in the middle of the sector. With
 * partitionWithPercent(true) a slice's size is a percentage of the whole circle; otherwise slices
 * share the circle in proportion to their sizes.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ChartData> chartData = new ArrayList<>();
    private boolean withPercent;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setChartData(List<ChartData> chartData) {
        this.chartData = chartData;
        invalidate();
    }

    public void partitionWithPercent(boolean withPercent) {
        this.withPercent = withPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 100;
        if (!withPercent) {
            total = 0;
            for (ChartData slice : chartData) {
                total += slice.partInPercent;
            }
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        float startAngle = -90;
        for (ChartData slice : chartData) {
            float sweepAngle = slice.partInPercent * 360 / total;
            slicePaint.setColor(slice.backgroundColor);
            canvas.drawArc(oval, startAngle, sweepAngle, true, slicePaint);
            double middle = Math.toRadians(startAngle + sweepAngle / 2);
            textPaint.setColor(slice.textColor);
            canvas.drawText(slice.displayText, (float) (oval.centerX() + Math.cos(middle) * size / 4),
                    (float) (oval.centerY() + Math.sin(middle) * size / 4), textPaint);
            startAngle += sweepAngle;
        }
    }
}
