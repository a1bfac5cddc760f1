// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.List;

/**
 * Draws each data set as straight segments between its points in their order, with the filled
 * area under it, its circles and values where the set asks for them.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty() || !(set instanceof LineDataSet)) continue;
            LineDataSet line = (LineDataSet) set;
            if (line.isDrawFilledEnabled()) drawFilled(canvas, line, entries);

            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            strokePaint(line.getColor(), Utils.convertDpToPixel(line.getLineWidth()), line.getDashPathEffect());
            canvas.drawPath(path, paint);

            if (line.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(line.getCircleRadius());
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    paint.setColor(line.getCircleColor(i));
                    canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
                    if (line.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2f, paint);
                    }
                }
            }
            if (line.isDrawValuesEnabled()) {
                textPaint.setShader(null);
                textPaint.setTypeface(null);
                textPaint.setColor(line.getColor());
                textPaint.setTextSize(Utils.convertDpToPixel(line.getValueTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                float lift = Utils.convertDpToPixel(line.getCircleRadius() + 2f);
                for (Entry e : entries) {
                    canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - lift, textPaint);
                }
            }
        }
    }

    /** Fills between the line and the fill formatter's y (the left axis minimum without one). */
    private void drawFilled(Canvas canvas, LineDataSet line, List<Entry> entries) {
        float fillY = line.getFillFormatter() != null
            ? line.getFillFormatter().getFillLinePosition(line, this)
            : getAxisLeft().getAxisMinimum();
        path.reset();
        path.moveTo(px(entries.get(0).getX()), py(fillY));
        for (Entry e : entries) path.lineTo(px(e.getX()), py(e.getY()));
        path.lineTo(px(entries.get(entries.size() - 1).getX()), py(fillY));
        path.close();
        Drawable drawable = line.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(path);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setPathEffect(null);
            paint.setColor(line.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(path, paint);
            paint.setAlpha(255);
        }
    }
}
