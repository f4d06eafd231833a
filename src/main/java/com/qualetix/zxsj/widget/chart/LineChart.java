package com.qualetix.zxsj.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's line chart view, used in layouts as com.qualetix.zxsj.widget.chart.LineChart. It is
 * the charting library's LineChart as it is; the pages set it up in code.
 */
public class LineChart extends com.github.mikephil.charting.charts.LineChart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
