/*
 * Fills a chart marker's one text view each time a point is highlighted. The x label is read from
 * the attached chart's x axis formatter, and the series name from the data set named by the
 * highlight. MarkerView then places the marker.
 */
package com.qualetix.zxsj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qualetix.zxsj.zxsj.R;

import java.text.DecimalFormat;

/**
 * The tip over a touched point of a line or bar chart, in tvContent: the point's x label (from
 * the chart's x axis formatter) on the first line, "series name：value" on the second.
 */
public class MyMarkerView extends MarkerView {
    private DecimalFormat format = new DecimalFormat("0.##");
    private TextView tvContent;

    public MyMarkerView(Context context) {
        // Delegates to the layout constructor with tip_chart, so all constructors share one
        // layout.
        this(context, R.layout.tip_chart);
    }

    public MyMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The AttributeSet path is given no layout by its super call, so it loads tip_chart here.
        // initView must follow so tvContent is found.
        inflateLayout(R.layout.tip_chart);
        initView();
    }

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart<?> chart = getChartView();
        String title = "";
        // Only line and bar charts have an x axis, so any other chart leaves the first line empty.
        if (chart instanceof BarLineChartBase) {
            XAxis xAxis = ((BarLineChartBase<?>) chart).getXAxis();
            title = xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis);
        }
        String name = "";
        if (chart != null && chart.getData() != null) {
            // The highlight's data set index picks the series whose label is shown.
            name = chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getLabel();
        }
        // "0.##" drops trailing zeros: label "3月", series "销量" and y 12.50 give "3月\n销量：12.5".
        tvContent.setText(title + "\n" + name + "：" + format.format(e.getY()));
        // Called last, so the marker is measured with the text just set.
        super.refreshContent(e, highlight);
    }
}
