/*
 * Fills the chart views of one recycler row from a group of chart beans using MPAndroidChart: a
 * line or bar chart with one data set per bean, or a pie chart with one slice per bean. Line and
 * bar charts share their setup. Their x labels come from the first bean's comma-separated point
 * list, each bean's comma-separated values give y at matching indices, and every entry keeps its
 * bean serialized to JSON as its data object. The pie chart instead reads each bean's value as a
 * single integer. Each method ends with setData and invalidate so the view redraws with the new
 * data.
 */
package com.qualetix.zxsj.ui;

import android.app.Activity;
import android.graphics.Color;

import com.qualetix.zxsj.net.bean.SJZXBean;
import com.qualetix.zxsj.widget.MyFormatter;
import com.qualetix.zxsj.widget.MyMarkerView;
import com.qualetix.zxsj.widget.MyMarkerViewPie;
import com.qualetix.zxsj.widget.MyPercentFormatter;
import com.qualetix.zxsj.widget.chart.LineChart;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {
    /**
     * Used only as the context for the marker views.
     */
    private Activity activity;

    public ChartUtils(Activity activity) {
        this.activity = activity;
    }


    public void initLineChart(BaseViewHolder helper, List<SJZXBean.DataBean.ChartDataBean> item) {
        // Example: points "Jan,Feb,Mar" and one bean with values "4,7,5" give entries (0,4), (1,7)
        // and (2,5), and the label array is handed to MyFormatter.
        String[] xRow = item.get(0).getxShaftPoint().split(",");
        LineChart chart =  helper.getView(R.id.chart);
        // Fixed pixel offsets for left, top, right and bottom; setting them turns off the
        // library's automatic offset calculation, so axis labels must fit in these margins.
        chart.setViewPortOffsets(120, 50, 120, 120);
        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        chart.setDrawGridBackground(false);
        // A tap farther than 100 dp from the nearest value selects nothing.
        chart.setMaxHighlightDistance(100f);

        // A new marker is built on each call, using the same layout as the bar chart marker.
        MyMarkerView mv = new MyMarkerView(this.activity, R.layout.tip_chart);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(10);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indices, so each label lines up with one point.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new MyFormatter(xRow));
        // Half a unit of padding on each side keeps the first and last points off the edges; with
        // 7 labels the axis runs from -0.5 to 6.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum((float) (xRow.length - 0.5));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.animateXY(200, 200);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (SJZXBean.DataBean.ChartDataBean itemBean : item) {

            List<Entry> values = new ArrayList<>();
            String[] yRow = itemBean.getyDada().split(",");
            // The loop runs over the label count, so each bean needs at least that many values.
            // Extra values are ignored, too few throw ArrayIndexOutOfBoundsException, and a
            // non-numeric value throws NumberFormatException. String.split also drops trailing
            // empty strings, so "1,2," yields two values.
            for (int i = 0; i < xRow.length; i++) {
                Entry e = new Entry(i, Float.parseFloat(yRow[i]));
                // Every entry of a bean stores the same JSON string of the whole bean, so whatever
                // reads an entry's data object gets the full bean at any point.
                e.setData(new Gson().toJson(itemBean));
                values.add(e);
            }

            LineDataSet d = new LineDataSet(values, itemBean.getName());
            // Color.parseColor throws IllegalArgumentException on a color string it cannot parse,
            // and the exception propagates out of this method.
            d.setColor(Color.parseColor(itemBean.getColor()));
            // Curved lines, each with a filled area below it in the series color at alpha 70.
            d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            d.setCubicIntensity(0.15f);
            d.setDrawFilled(true);
            d.setFillAlpha(70);
            d.setFillColor(Color.parseColor(itemBean.getColor()));
            d.setLineWidth(2.8f);
            // The highlight is a vertical line of width 50 in a mostly transparent color, with no
            // horizontal line.
            d.setHighLightColor(Color.argb(25, 162, 197, 255));
            d.setDrawHorizontalHighlightIndicator(false);
            d.setHighlightLineWidth(50f);

            d.setDrawCircles(false);
            dataSets.add(d);
        }
        LineData lineData = new LineData(dataSets);
        // Point values are not printed on the chart.
        lineData.setDrawValues(false);
        chart.setData(lineData);
        chart.invalidate();
    }

    public void initBarChart(BaseViewHolder helper, List<SJZXBean.DataBean.ChartDataBean> item) {
        // Same axis setup as the line chart, so bar values follow the same index and count rules.
        String[] xRow = item.get(0).getxShaftPoint().split(",");
        BarChart barChart = helper.getView(R.id.chart2);

        //no description text
        barChart.getDescription().setEnabled(false);
        //enable touch gestures
        barChart.setTouchEnabled(true);
        //enable scaling and dragging
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        //if disabled,scaling can be done on x-and y-axis separately
        barChart.setPinchZoom(true);
        barChart.setDrawGridBackground(false);

        barChart.setViewPortOffsets(120, 50, 120, 120);

        barChart.setTouchEnabled(true);
        barChart.setMaxHighlightDistance(100f);

        MyMarkerView mv = new MyMarkerView(this.activity, R.layout.tip_chart);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(10);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new MyFormatter(xRow));
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum((float) (xRow.length - 0.5));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        leftAxis.setAxisLineColor(Color.BLACK);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        barChart.animateXY(200, 200);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        for (SJZXBean.DataBean.ChartDataBean itemBean : item) {

            List<BarEntry> values = new ArrayList<>();
            String[] yRow = itemBean.getyDada().split(",");
            // As in the line chart, each bean must supply at least as many values as there are
            // labels.
            for (int i = 0; i < xRow.length; i++) {
                BarEntry e = new BarEntry(i, Float.parseFloat(yRow[i]));
                e.setData(new Gson().toJson(itemBean));
                values.add(e);
            }


            // Each bean adds one data set, named and colored from the bean.
            BarDataSet d = new BarDataSet(values, itemBean.getName());
            d.setColor(Color.parseColor(itemBean.getColor()));
            d.setHighLightColor(Color.argb(25, 162, 197, 255));
            dataSets.add(d);
        }
        BarData barData = new BarData(dataSets);
        barData.setDrawValues(false);
        barChart.setData(barData);
        barChart.invalidate();

    }

    public void initPieChart(BaseViewHolder helper, List<SJZXBean.DataBean.ChartDataBean> item) {
        PieChart chart = helper.getView(R.id.chart1);

        // Slices show percentages of the total rather than raw values; for example, values 1, 1
        // and 2 appear as 25, 25 and 50 percent.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Hole and translucent ring radii are percentages of the pie radius.
        chart.setHoleRadius(48f);
        chart.setTransparentCircleRadius(51f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        chart.setHighlightPerTapEnabled(true);

        chart.setExtraOffsets(30, 10, 30, 10);

        // Slice names are not drawn on the slices; the legend configured below lists them.
        chart.setDrawEntryLabels(false);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        chart.animateXY(1000, 1000);

        MyMarkerViewPie mv = new MyMarkerViewPie(this.activity, R.layout.tip_chart);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(true);


        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            // Each bean becomes one slice, so its value must be a single integer; a comma list or
            // a decimal such as "2.5" throws NumberFormatException. Colors are collected in the
            // same order, so color i belongs to slice i.
            PieEntry e = new PieEntry(Integer.parseInt(item.get(i).getyDada()), item.get(i).getName());
            e.setData(new Gson().toJson(item.get(i)));
            pieEntries.add(e);
            colors.add(Color.parseColor(item.get(i).getColor()));
        }
        PieDataSet set = new PieDataSet(pieEntries, "");

        set.setColors(colors);

        // Value lines start at 80 percent of the slice radius, and the values are placed outside
        // the slices at the end of the two line segments.
        set.setValueLinePart1OffsetPercentage(80.f);
        set.setValueLinePart1Length(0.5f);
        set.setValueLinePart2Length(0.4f);

        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(set);
        data.setValueFormatter(new MyPercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }


}
