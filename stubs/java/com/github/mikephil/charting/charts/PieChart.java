// Stand-in for MPAndroidChart's PieChart (v2 API): one slice per entry, in proportion, with label and value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * MPAndroidChart's PieChart also draws a legend and a transparent circle around the hole and can
 * be rotated by touch; this stub does none of these.
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f;
    private static final float HOLE_RADIUS = 0.5f;
    private static final float TEXT_SIZE_SP = 12f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHoleEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart's chart shows a no-data
        // message.
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getYVals();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        // Nothing to share out: no entries, all zero, or NaN values.
        if (!(total > 0)) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360 * entries.get(i).getVal() / total;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        if (drawHoleEnabled) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * HOLE_RADIUS, slicePaint);
        }

        // Each slice's label and value sit halfway across its coloured part.
        float textRadius = drawHoleEnabled ? radius * (1 + HOLE_RADIUS) / 2 : radius / 2;
        angle = START_ANGLE;
        for (Entry entry : entries) {
            float sweep = 360 * entry.getVal() / total;
            double middle = Math.toRadians(angle + sweep / 2);
            float textX = centerX + (float) Math.cos(middle) * textRadius;
            float textY = centerY + (float) Math.sin(middle) * textRadius;
            int xIndex = entry.getXIndex();
            if (xIndex >= 0 && xIndex < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(xIndex), textX, textY, textPaint);
            }
            String value = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(entry.getVal())
                    : String.valueOf(entry.getVal());
            canvas.drawText(value, textX, textY + textPaint.getTextSize(), textPaint);
            angle += sweep;
        }
    }
}
