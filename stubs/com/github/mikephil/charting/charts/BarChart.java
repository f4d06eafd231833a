// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Each entry as a bar from zero, centred on its x (data sets at the same x overlap); a
 * highlighted bar is covered with its data set's highlight colour.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXRangePadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setPathEffect(null);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = toPxX(e.getX() - half);
                float right = toPxX(e.getX() + half);
                float top = toPxY(Math.max(e.getY(), 0f));
                float bottom = toPxY(Math.min(e.getY(), 0f));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (isHighlighted(i, e.getX())) {
                    mPaint.setColor(set.getHighLightColor());
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
                if (mData.isDrawValuesEnabled()) {
                    drawValue(canvas, e, (left + right) / 2f, top);
                }
            }
        }
    }

    private boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) {
                h.setDraw(toPxX(x), toPxY(Math.max(h.getY(), 0f)));
                return true;
            }
        }
        return false;
    }
}
