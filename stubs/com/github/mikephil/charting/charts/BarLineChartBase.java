// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and a left and right y axis around a content area. The content area is
 * the view less the view port offsets (px); the ranges are the axes' own minimum and maximum when
 * set, else the data's, widened to round label steps. Dragging and scaling are kept as flags only.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float maxHighlightDistance = 500f;
    private float[] viewPortOffsets;

    protected float mLeft;
    protected float mTop;
    protected float mRight;
    protected float mBottom;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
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

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * How far (dp) from a value a tap still highlights it.
     */
    public void setMaxHighlightDistance(float distance) {
        this.maxHighlightDistance = distance;
    }

    /**
     * Fixed room (px) around the content area for the axis labels.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /**
     * Half a unit of room on each side of the x range (bars), or none.
     */
    protected float getXRangePadding() {
        return 0f;
    }

    /**
     * Draws the data sets inside the content area (clipped) and sets the highlights' positions.
     */
    protected abstract void drawData(Canvas canvas);

    protected float toPxX(float x) {
        return mLeft + (x - xMin) / (xMax - xMin) * (mRight - mLeft);
    }

    protected float toPxY(float y) {
        return mBottom - (y - yMin) / (yMax - yMin) * (mBottom - mTop);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeArea();
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        if (axisLeft.isEnabled()) {
            drawYAxis(canvas, axisLeft, true);
        }
        if (axisRight.isEnabled()) {
            drawYAxis(canvas, axisRight, false);
        }
        if (xAxis.isEnabled()) {
            drawXAxis(canvas);
        }
        int saveId = canvas.save();
        canvas.clipRect(mLeft, mTop, mRight, mBottom);
        drawData(canvas);
        canvas.restoreToCount(saveId);
    }

    private void computeArea() {
        if (viewPortOffsets != null) {
            mLeft = viewPortOffsets[0];
            mTop = viewPortOffsets[1];
            mRight = getWidth() - viewPortOffsets[2];
            mBottom = getHeight() - viewPortOffsets[3];
        } else {
            // The library sizes these margins from the axis labels and legend; here they are
            // fixed: 40 dp left, 15 dp top and right, 20 dp plus the legend below.
            mLeft = 40 * mDensity;
            mTop = 15 * mDensity;
            mRight = getWidth() - 15 * mDensity;
            mBottom = getHeight() - 20 * mDensity - getLegendHeight();
        }
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin() - getXRangePadding();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : mData.getXMax() + getXRangePadding();
        // One x value gives the range x to x + 1, with the point on the left edge; the library
        // widens a zero range by one on both sides.
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        if (getXRangePadding() > 0f) {
            dataMin = Math.min(dataMin, 0f);
            dataMax = Math.max(dataMax, 0f);
        }
        if (dataMax <= dataMin) {
            dataMax = dataMin + 1f;
        }
        // Only the left axis sets the y range and step; the right axis's bounds and label count go
        // unread and it labels the left axis's values, whereas the library scales each y axis from
        // its own data sets.
        yStep = niceStep((dataMax - dataMin) / Math.max(1, axisLeft.getLabelCount() - 1), axisLeft.getGranularity());
        // Unset bounds snap to the step: data 3 to 47 with a label count of 6 gives a raw step of
        // 8.8, rounded to 10, so 0 to 50; the library instead pads 10% of the range on each side
        // by default.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : (float) Math.floor(dataMin / yStep) * yStep;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : (float) Math.ceil(dataMax / yStep) * yStep;
        if (yMax <= yMin) {
            yMax = yMin + yStep;
        }
    }

    /**
     * The raw step rounded up to 1, 2 or 5 times a power of ten, and at least the granularity.
     */
    private static float niceStep(float raw, float granularity) {
        if (raw <= 0f) {
            raw = 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step = residual > 5 ? 10 * magnitude : residual > 2 ? 5 * magnitude : residual > 1 ? 2 * magnitude : magnitude;
        return (float) Math.max(step, granularity);
    }

    private void prepareLine(AxisBase axis, int color) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(color);
        mPaint.setPathEffect(axis.getGridDash() == null ? null : new DashPathEffect(axis.getGridDash(), 0f));
    }

    private void prepareText(AxisBase axis, Paint.Align align) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        float lineX = left ? mLeft : mRight;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = 5 * mDensity;
        int count = (int) Math.floor((yMax - yMin) / yStep + 0.001f);
        for (int k = 0; k <= count; k++) {
            float v = yMin + k * yStep;
            float y = toPxY(v);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines are always light grey at 1 dp here; the library uses the axis's own
                // grid colour and width.
                prepareLine(axis, Color.LTGRAY);
                Path path = new Path();
                path.moveTo(mLeft, y);
                path.lineTo(mRight, y);
                canvas.drawPath(path, mPaint);
            }
            // Labels sit left of the line for an outside left axis or an inside right one.
            boolean leftOfLine = left == outside;
            prepareText(axis, leftOfLine ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftOfLine ? lineX - gap : lineX + gap;
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, y + 3 * mDensity, mPaint);
        }
        prepareLine(axis, axis.getAxisLineColor());
        mPaint.setPathEffect(null);
        canvas.drawLine(lineX, mTop, lineX, mBottom, mPaint);
    }

    private void drawXAxis(Canvas canvas) {
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mBottom : mTop;
        float step = niceStep((xMax - xMin) / Math.max(1, xAxis.getLabelCount()), xAxis.getGranularity());
        float first = (float) Math.ceil(xMin / step) * step;
        int count = (int) Math.floor((xMax - first) / step + 0.001f);
        for (int k = 0; k <= count; k++) {
            float v = first + k * step;
            float x = toPxX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                prepareLine(xAxis, Color.LTGRAY);
                Path path = new Path();
                path.moveTo(x, mTop);
                path.lineTo(x, mBottom);
                canvas.drawPath(path, mPaint);
            }
            prepareText(xAxis, Paint.Align.CENTER);
            float y = bottom ? lineY + 14 * mDensity : lineY - 5 * mDensity;
            canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), x, y, mPaint);
        }
        prepareLine(xAxis, xAxis.getAxisLineColor());
        mPaint.setPathEffect(null);
        canvas.drawLine(mLeft, lineY, mRight, lineY, mPaint);
    }

    /**
     * Writes an entry's value above its point when the data draws values.
     */
    protected void drawValue(Canvas canvas, Entry e, float x, float y) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mData.getValueTextColor());
        mPaint.setTextSize(mData.getValueTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getY()), x, y - 4 * mDensity, mPaint);
    }

    /**
     * The entry nearest to the tap in x (then in y), if within the highlight distance.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(toPxX(e.getX()) - x);
                float dy = Math.abs(toPxY(e.getY()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        // Only the x gap is compared with the distance; for line charts the library measures the
        // straight pixel distance in x and y.
        return bestDx <= maxHighlightDistance * mDensity ? best : null;
    }
}
