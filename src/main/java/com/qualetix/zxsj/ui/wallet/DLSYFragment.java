/*
 * Draws one line chart from a TuBean passed in through the fragment arguments. newInstance
 * serializes the bean to JSON, and onCreateView parses it back before initChart runs. initChart
 * reads the bean's name, comma-separated x labels, comma-separated y values and color. The x
 * labels set the number of points: label index i becomes one entry holding the i-th y value.
 */
package com.qualetix.zxsj.ui.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.net.bean.DLSSYSYBean.DataBean.GraphBean.TuBean;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.widget.MyFormatter;
import com.qualetix.zxsj.widget.MyMarkerView;
import com.qualetix.zxsj.widget.chart.LineChart;
import com.qualetix.zxsj.zxsj.R;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DLSYFragment extends BaseFragment {
    private TextView mTitleChartTv;
    private LineChart chart;
    private TuBean tuBean;


    public static DLSYFragment newInstance(TuBean data) {
        Bundle args = new Bundle();
        // Stored as a JSON string under "data" and rebuilt with fJson in onCreateView.
        args.putString("data", new Gson().toJson(data));
        DLSYFragment fragment = new DLSYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dlsy, container, false);

        initView();
        // Must run after initView and before initChart, which reads every field from tuBean.
        tuBean = fJson(getArguments().getString("data"), TuBean.class);
        initChart();
        return view;
    }

    private void initView() {
        mTitleChartTv = findViewById(R.id.tv_title_chart);
        chart = findViewById(R.id.chart);
    }

    private void initChart() {
        mTitleChartTv.setText(tuBean.getName());
        // Splitting on commas gives one label per point, e.g. "a,b,c" yields three labels and
        // three points.
        String[] xValues = tuBean.getxShaftPoint().split(",");

        // Fixed pixel offsets for left, top, right and bottom replace the chart's automatic offset
        // calculation, leaving room for the axis labels.
        chart.setViewPortOffsets(120,50,120,120);

        chart.getDescription().setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);
        // Dragging and scaling are off, but touch stays on, so a tap can still highlight a point
        // and show the marker.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);

        // A tap farther than 100 dp from every point highlights nothing.
        chart.setMaxHighlightDistance(100);
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.tip_chart);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


        XAxis xAxis = chart.getXAxis();
        //标签数量
        xAxis.setLabelCount(6);
        xAxis.setTextColor(Color.parseColor("#FF333333"));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indices, which are the positions MyFormatter is
        // given labels for.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new MyFormatter(xValues));
        //将轴的最大值和最小值设置为固定数值。自动缩放将被禁用。
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum((float) (xValues.length - 0.5));


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.enableGridDashedLine(10f,10f,0f);
        leftAxis.setGranularity(1f);
        // Asks for about six labels without forcing that exact count.
        leftAxis.setLabelCount(6, false);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.animateXY(200, 200);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();

        // yDada must hold at least as many comma-separated numbers as there are x labels, and each
        // must parse as a float. Extra y values are ignored.
        String[] yValues = tuBean.getyDada().split(",");

        for (int i = 0; i < xValues.length; i++) {

            Entry entry = new Entry(i, Float.parseFloat(yValues[i]));
            // Every entry carries the whole TuBean as JSON, so any code reading an entry's data
            // gets the full series, not just that point.
            entry.setData(new Gson().toJson(tuBean));
            entries.add(entry);
        }
        LineDataSet dataSet = new LineDataSet(entries, tuBean.getName());
        // getColor must return a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException. The same color is used for the line and its fill.
        dataSet.setColor(Color.parseColor(tuBean.getColor()));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.15f);
        dataSet.setDrawFilled(true);
        dataSet.setFillAlpha(70);
        dataSet.setFillColor(Color.parseColor(tuBean.getColor()));
        dataSet.setLineWidth(2f);
        // A faint, 50-wide highlight line with no horizontal part marks the tapped column as a
        // vertical band.
        dataSet.setHighLightColor(Color.argb(25, 162, 197, 255));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(50f);
        dataSet.setDrawCircles(false);

        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        // Point values are not drawn as text on the line.
        lineData.setDrawValues(false);


        chart.setData(lineData);
        chart.invalidate();
    }

}
