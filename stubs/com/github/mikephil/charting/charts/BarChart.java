// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws each entry as a bar barWidth wide around its x, from zero to its value; a stacked entry's
 * segments follow each other up from zero (positive values) and down from zero (negative ones).
 * Segments take the set's fills, or else its colours, one after another, repeating.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xPadding(BarData data) {
        return data.getBarWidth() / 2f;
    }

    @Override
    protected boolean yRangeIncludesZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            if (!(set instanceof BarDataSet)) continue;
            BarDataSet bars = (BarDataSet) set;
            int segment = 0;
            for (BarEntry e : bars.getEntries()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                float[] values = e.isStacked() ? e.getYVals() : new float[] {e.getY()};
                float positive = 0f;
                float negative = 0f;
                for (float value : values) {
                    float from;
                    float to;
                    if (value >= 0f) {
                        from = positive;
                        to = positive + value;
                        positive = to;
                    } else {
                        from = negative;
                        to = negative + value;
                        negative = to;
                    }
                    float top = py(Math.max(from, to));
                    float bottom = py(Math.min(from, to));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setPathEffect(null);
                    Fill fill = bars.getFill(segment);
                    if (fill != null) {
                        fill.apply(paint, top, bottom);
                    } else {
                        paint.setShader(null);
                        paint.setColor(bars.getColor(segment));
                    }
                    bar.set(left, top, right, bottom);
                    if (bar.intersect(content)) canvas.drawRect(bar, paint);
                    segment++;
                }
                if (bars.isDrawValuesEnabled()) {
                    textPaint.setShader(null);
                    textPaint.setTypeface(null);
                    textPaint.setColor(bars.getColor());
                    textPaint.setTextSize(Utils.convertDpToPixel(bars.getValueTextSize()));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.valueOf(e.getY()), (left + right) / 2f,
                        py(e.getPositiveSum()) - Utils.convertDpToPixel(2f), textPaint);
                }
            }
        }
        paint.setShader(null);
    }
}
