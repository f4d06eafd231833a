// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Each data set as a line (straight or cubic), optionally filled down to the x axis, with its
 * circles and values; a highlight as a vertical (and horizontal) line in its colour.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int j = 0; j < n; j++) {
                xs[j] = toPxX(set.getEntryForIndex(j).getX());
                ys[j] = toPxY(set.getEntryForIndex(j).getY());
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int j = 1; j < n; j++) {
                // Every mode other than cubic, stepped and horizontal Bézier included, becomes
                // straight segments here, unlike the library.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int prev = Math.max(j - 2, 0);
                    int next = Math.min(j + 1, n - 1);
                    line.cubicTo(xs[j - 1] + (xs[j] - xs[prev]) * k, ys[j - 1] + (ys[j] - ys[prev]) * k,
                            xs[j] - (xs[next] - xs[j - 1]) * k, ys[j] - (ys[next] - ys[j - 1]) * k,
                            xs[j], ys[j]);
                } else {
                    line.lineTo(xs[j], ys[j]);
                }
            }
            mPaint.setPathEffect(null);
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes along the plot's bottom edge; the library takes the fill
                // line from the set's fill formatter.
                fill.lineTo(xs[n - 1], mBottom);
                fill.lineTo(xs[0], mBottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            for (int j = 0; j < n; j++) {
                // Dots here are a fixed 4 dp in the set's colour for that entry, with no hole; the
                // library uses the set's circle radius, circle colours and circle hole.
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(j));
                    canvas.drawCircle(xs[j], ys[j], 4 * mDensity, mPaint);
                }
                if (mData.isDrawValuesEnabled()) {
                    drawValue(canvas, set.getEntryForIndex(j), xs[j], ys[j]);
                }
            }
            drawHighlights(canvas, set, i);
        }
    }

    private void drawHighlights(Canvas canvas, ILineDataSet set, int index) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = h.getDataSetIndex() == index ? mData.getEntryForHighlight(h) : null;
            if (e == null) {
                continue;
            }
            float x = toPxX(e.getX());
            float y = toPxY(e.getY());
            h.setDraw(x, y);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getHighlightLineWidth() * mDensity);
            mPaint.setColor(set.getHighLightColor());
            // The vertical line is always drawn here; the library draws it only when the set's
            // vertical highlight indicator is enabled.
            canvas.drawLine(x, mTop, x, mBottom, mPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
            }
        }
    }
}
