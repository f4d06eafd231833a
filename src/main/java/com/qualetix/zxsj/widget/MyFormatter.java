package com.qualetix.zxsj.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * X axis labels from a list: the value is rounded to an index, so 2f shows labels[2]. Values
 * outside the list show nothing.
 */
public class MyFormatter extends ValueFormatter {
    private String[] labels;

    public MyFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.length) {
            return "";
        }
        return labels[index];
    }
}
