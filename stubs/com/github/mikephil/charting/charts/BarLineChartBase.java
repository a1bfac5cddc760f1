// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the library: written from the
// app's callers, with only the members they use (some of them not in the upstream library). A chart is a
// renderer: the views keep what the app sets so it can be read back, and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.List;

/**
 * A chart on x and y axes. The plot area is the view less its viewport offsets; the data is drawn
 * over the left axis's range, with the y grid, limit lines, axis line and labels. The stand-in
 * neither zooms nor scrolls: the touch, drag and scale settings are kept only.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private RectF viewPortOffsets;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDrawGridBackground() {
        return drawGridBackground;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleXEnabled || scaleYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Shows the whole range again; the stand-in never zooms, so this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** Fixes the distances (pixels) between the view's edges and the plot area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new RectF(left, top, right, bottom);
        invalidate();
    }

    /** Half a bar's width on either side of the data for bar charts; nothing for lines. */
    protected float xPadding(T data) {
        return 0f;
    }

    /** Whether the automatic y range reaches down or up to zero (bars grow from zero). */
    protected boolean yRangeIncludesZero() {
        return false;
    }

    @Override
    protected void calculateAxes(T data) {
        if (data.getEntryCount() == 0) return;
        float pad = xPadding(data);
        getXAxis().calculate(data.getXMin() - pad, data.getXMax() + pad);
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        if (yRangeIncludesZero()) {
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    /** The x pixel of an x value. */
    protected float px(float x) {
        XAxis xAxis = getXAxis();
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        if (range == 0f) return content.centerX();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    /** The y pixel of a y value on the left axis. */
    protected float py(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        if (range == 0f) return content.centerY();
        return content.bottom - (y - axisLeft.getAxisMinimum()) / range * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas, T data) {
        if (viewPortOffsets != null) {
            content.set(viewPortOffsets.left, viewPortOffsets.top,
                getWidth() - viewPortOffsets.right, getHeight() - viewPortOffsets.bottom);
        } else {
            float side = Utils.convertDpToPixel(10f);
            content.set(side, side, getWidth() - side, getHeight() - Utils.convertDpToPixel(24f));
        }
        if (content.width() <= 0f || content.height() <= 0f) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setShader(null);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        boolean gridBehind = axisLeft.isDrawGridLinesBehindDataEnabled();
        if (gridBehind) drawGrid(canvas);
        drawLimitLines(canvas);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas, data);
        canvas.restore();

        if (!gridBehind) drawGrid(canvas);
        drawXAxis(canvas);
        drawYLabels(canvas);
    }

    /** Draws the data sets inside the plot area. */
    protected abstract void drawData(Canvas canvas, T data);

    /** Sets paint up to stroke lines of the given colour, width (pixels) and dashes. */
    protected void strokePaint(int color, float width, android.graphics.PathEffect effect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(null);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(effect);
    }

    /** Sets textPaint up for a component's text. */
    protected void textPaint(com.github.mikephil.charting.components.ComponentBase component, Paint.Align align) {
        textPaint.setShader(null);
        textPaint.setColor(component.getTextColor());
        textPaint.setTextSize(Utils.convertDpToPixel(component.getTextSize()));
        textPaint.setTypeface(component.getTypeface());
        textPaint.setTextAlign(align);
    }

    private void drawGrid(Canvas canvas) {
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            strokePaint(axisLeft.getGridColor(), Utils.convertDpToPixel(axisLeft.getGridLineWidth()),
                axisLeft.getGridDashPathEffect());
            for (float value : axisLeft.computeLabelValues()) {
                if (!inRange(axisLeft, value)) continue;
                float y = py(value);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axisLeft.isDrawZeroLineEnabled() && inRange(axisLeft, 0f)) {
            strokePaint(axisLeft.getGridColor(), Utils.convertDpToPixel(axisLeft.getZeroLineWidth()), null);
            float y = py(0f);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            strokePaint(xAxis.getGridColor(), Utils.convertDpToPixel(xAxis.getGridLineWidth()),
                xAxis.getGridDashPathEffect());
            for (float value : xAxis.computeLabelValues()) {
                if (!inRange(xAxis, value)) continue;
                float x = px(value);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        List<LimitLine> lines = axisLeft.getLimitLines();
        for (LimitLine line : lines) {
            if (!line.isEnabled() || !inRange(axisLeft, line.getLimit())) continue;
            float y = py(line.getLimit());
            strokePaint(line.getLineColor(), Utils.convertDpToPixel(line.getLineWidth()), line.getDashPathEffect());
            canvas.drawLine(content.left, y, content.right, y, paint);
            String label = line.getLabel();
            if (label == null || label.isEmpty()) continue;
            LimitLine.LimitLabelPosition position = line.getLabelPosition();
            boolean left = position == LimitLine.LimitLabelPosition.LEFT_TOP
                || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean top = position == LimitLine.LimitLabelPosition.LEFT_TOP
                || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
            textPaint(line, left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float dx = Utils.convertDpToPixel(line.getXOffset());
            float dy = Utils.convertDpToPixel(line.getYOffset());
            float x = left ? content.left + dx : content.right - dx;
            float baseline = top ? y - dy : y + dy + textPaint.getTextSize();
            canvas.drawText(label, x, baseline, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        XAxis xAxis = getXAxis();
        if (!xAxis.isEnabled()) return;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? content.bottom : content.top;
        if (xAxis.isDrawAxisLineEnabled()) {
            strokePaint(xAxis.getAxisLineColor(), Utils.convertDpToPixel(xAxis.getAxisLineWidth()), null);
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        float tick = Utils.convertDpToPixel(4f);
        float[] values = xAxis.computeLabelValues();
        if (xAxis.isDrawMarkTicksEnabled()) {
            strokePaint(xAxis.getAxisLineColor(), Utils.convertDpToPixel(xAxis.getAxisLineWidth()), null);
            for (float value : values) {
                if (!inRange(xAxis, value)) continue;
                float x = px(value);
                canvas.drawLine(x, axisY, x, bottom ? axisY + tick : axisY - tick, paint);
            }
        }
        if (!xAxis.isDrawLabelsEnabled()) return;
        textPaint(xAxis, Paint.Align.CENTER);
        float dy = Utils.convertDpToPixel(xAxis.getYOffset()) + (xAxis.isDrawMarkTicksEnabled() ? tick : 0f);
        float baseline = bottom ? axisY + dy + textPaint.getTextSize() : axisY - dy;
        for (float value : values) {
            if (!inRange(xAxis, value)) continue;
            canvas.drawText(xAxis.getFormattedLabel(value), px(value), baseline, textPaint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        YAxis axis = axisLeft;
        if (!axis.isEnabled()) return;
        boolean inside = axis.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        if (axis.isDrawAxisLineEnabled()) {
            strokePaint(axis.getAxisLineColor(), Utils.convertDpToPixel(axis.getAxisLineWidth()), null);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        textPaint(axis, inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float dx = Utils.convertDpToPixel(axis.getXOffset());
        float x = inside ? content.left + dx : content.left - dx;
        float dy = Utils.convertDpToPixel(axis.getYOffset());
        float[] values = axis.computeLabelValues();
        List<Drawable> icons = axis.getIconsDrawables();
        for (int i = 0; i < values.length; i++) {
            if (!inRange(axis, values[i])) continue;
            float y = py(values[i]);
            if (axis.isDrawIconLabelEnabled() && i >= axis.getIconsStartPosition() && i < icons.size()) {
                Drawable icon = icons.get(i);
                if (icon == null) continue;
                int size = axis.getIconsSize();
                int left = (int) (inside ? x : x - size);
                int top = (int) (y + dy - size / 2f);
                if (left < 0 || top < 0 || left + size > getWidth() || top + size > getHeight()) continue;
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(canvas);
            } else {
                canvas.drawText(axis.getFormattedLabel(values[i]), x, y + dy + textPaint.getTextSize() / 2f, textPaint);
            }
        }
    }

    private static boolean inRange(AxisBase axis, float value) {
        return value >= axis.getAxisMinimum() && value <= axis.getAxisMaximum();
    }
}
