// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * The slices clockwise from the rotation angle, with the hole and the translucent ring around
 * it, the values (as percent of the total when asked) inside or outside the slices, and the
 * entry labels. A highlighted slice stands out a little. A tap highlights the slice under it;
 * touch rotation and drag deceleration are kept as settings only.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private float[] extraOffsets = new float[4];
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;

    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /**
     * In percent of the radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * In percent of the radius.
     */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /**
     * Kept; no centre text is given, so none is drawn.
     */
    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /**
     * Where the first slice starts, in degrees clockwise from 3 o'clock.
     */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /**
     * Room (dp) left around the pie.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float legendTop = getLegend().isEnabled() && getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? getLegendHeight() : 0f;
        float legendBottom = getLegend().isEnabled() && getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? getLegendHeight() : 0f;
        float left = extraOffsets[0] * mDensity;
        float top = extraOffsets[1] * mDensity + legendTop;
        float right = getWidth() - extraOffsets[2] * mDensity;
        float bottom = getHeight() - extraOffsets[3] * mDensity - legendBottom;
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f * (outside ? 0.7f : 0.95f));
        // A highlighted slice grows by a fixed 6 dp here; the library uses the data set's
        // selection shift instead.
        float shift = 6 * mDensity;
        float sum = mData.getYValueSum();

        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0f ? 0f : set.getEntryForIndex(i).getY() / sum * 360f;
            Highlight h = highlightFor(i);
            float r = h == null ? radius : radius + shift;
            if (h != null) {
                double mid = Math.toRadians(angle + sweep / 2f);
                h.setDraw(centerX + (float) Math.cos(mid) * radius, centerY + (float) Math.sin(mid) * radius);
            }
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(centerX - r, centerY - r, centerX + r, centerY + r), angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (drawHole) {
            mPaint.setColor(transparentCircleColor);
            mPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, mPaint);
            mPaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, mPaint);
        }

        angle = rotationAngle;
        float textSize = mData.getValueTextSize() * mDensity;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : e.getY() / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            angle += sweep;
            float inner = drawHole ? (holeRadius / 100f + 1f) / 2f * radius : radius * 0.6f;
            if (mData.isDrawValuesEnabled()) {
                float value = usePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                String text = mData.getValueFormatter().getPieLabel(value, e);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(textSize);
                if (outside) {
                    float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                    float bend = radius * (1f + set.getValueLinePart1Length() * 0.5f);
                    float end = radius * set.getValueLinePart2Length() * 0.5f * (cos < 0 ? -1f : 1f);
                    float bx = centerX + cos * bend;
                    float by = centerY + sin * bend;
                    // The value line takes the slice colour and a 1 dp width here, whatever the
                    // set's value-line colour and width settings, which the library uses.
                    mPaint.setColor(set.getColor(i));
                    mPaint.setStrokeWidth(mDensity);
                    canvas.drawLine(centerX + cos * start, centerY + sin * start, bx, by, mPaint);
                    canvas.drawLine(bx, by, bx + end, by, mPaint);
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextAlign(cos < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, bx + end + (cos < 0 ? -2f : 2f) * mDensity, by + textSize / 3f, mPaint);
                } else {
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, centerX + cos * inner, centerY + sin * inner + textSize / 3f, mPaint);
                }
            }
            // Entry labels always sit inside the slice here, in white at the value text size; the
            // library places them by the set's x-value position and has its own entry-label colour
            // and size settings.
            if (drawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(textSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                float y = centerY + sin * inner + textSize / 3f;
                canvas.drawText(e.getLabel(), centerX + cos * inner, outside ? y : y + textSize, mPaint);
            }
        }
    }

    private Highlight highlightFor(int index) {
        if (mIndicesToHighlight == null) {
            return null;
        }
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) {
                return h;
            }
        }
        return null;
    }

    /**
     * The slice under the tap (x is its index), when taps highlight.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (!highlightPerTap || distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += sum == 0f ? 0f : set.getEntryForIndex(i).getY() / sum * 360f;
            if (relative < angle) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }
}
