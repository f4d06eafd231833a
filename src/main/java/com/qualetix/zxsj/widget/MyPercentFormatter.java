/*
 * Turns chart values into text for MPAndroidChart by formatting them with a one-decimal pattern
 * and appending " %". Pie labels take the same path whether or not the optional chart has percent
 * values enabled.
 */
package com.qualetix.zxsj.widget;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyPercentFormatter extends ValueFormatter {

    public DecimalFormat mFormat;
    private PieChart pieChart;


    public MyPercentFormatter() {
        // Groups digits and keeps exactly one decimal, so 1234.56 becomes "1,234.6" with
        // default-locale separators, and 0.5 stays "0.5".
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public MyPercentFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }


    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        } else {
            return mFormat.format(value) + " %";
        }
    }
}
