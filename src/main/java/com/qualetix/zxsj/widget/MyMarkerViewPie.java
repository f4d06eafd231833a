/*
 * Fills a pie chart marker's one text view on each highlight. It shows the slice's label and
 * value, and adds its percentage of the chart's y total when the chart has data. MarkerView then
 * places the marker.
 */
package com.qualetix.zxsj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.qualetix.zxsj.zxsj.R;

import java.text.DecimalFormat;

/**
 * The tip over a touched pie slice, in tvContent: the slice's label on the first line, its value
 * with its share of the total, e.g. "30（42.9%）", on the second.
 */
public class MyMarkerViewPie extends MarkerView {
    private DecimalFormat format = new DecimalFormat("0.##");
    /**
     * Percentages keep exactly one decimal, e.g. 5 shows as "5.0".
     */
    private DecimalFormat percentFormat = new DecimalFormat("0.0");
    private TextView tvContent;

    public MyMarkerViewPie(Context context) {
        this(context, R.layout.tip_chart);
    }

    public MyMarkerViewPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.tip_chart);
        initView();
    }

    public MyMarkerViewPie(Context context, int layoutResource) {
        super(context, layoutResource);
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast expects every entry to be a PieEntry, so this marker only fits pie data.
        String content = ((PieEntry) e).getLabel() + "\n" + format.format(e.getY());
        Chart<?> chart = getChartView();
        // Without pie data the tip shows label and value with no percentage.
        if (chart instanceof PieChart && ((PieChart) chart).getData() != null) {
            float sum = ((PieChart) chart).getData().getYValueSum();
            // A zero total is skipped, since dividing by it gives no usable share. Example: y 30
            // of a total of 70 is 42.857…, shown as "42.9".
            if (sum != 0f) {
                content += "（" + percentFormat.format(e.getY() / sum * 100f) + "%）";
            }
        }
        tvContent.setText(content);
        // Called after setText, so the marker is sized to the new text.
        super.refreshContent(e, highlight);
    }
}
