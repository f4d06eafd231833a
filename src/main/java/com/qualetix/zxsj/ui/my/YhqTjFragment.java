/*
 * Shows coupon statistics as a list of charts, one row per data series. After mWait(200) fires,
 * the account id is posted. The reply's graph map values and then its pie map values are collected
 * into chartList, and a new adapter is set on the RecyclerView. Each row draws either a line chart
 * or a pie chart with a colour legend through the shared ChartUtils instance.
 */
package com.qualetix.zxsj.ui.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.SJZXBean;
import com.qualetix.zxsj.ui.ChartUtils;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YhqTjFragment extends BaseFragment {

    private RecyclerView mRv;
    private ChartUtils chartUtils;
    /**
     * Each inner list is one chart row, and its first element supplies both the title and the
     * chart type. It is assigned only in onSuccess, so it stays null until data arrives.
     */
    List<List<SJZXBean.DataBean.ChartDataBean>> chartList;

    /**
     * No arguments are stored; the empty Bundle only ensures getArguments returns a non-null
     * value.
     */
    public static YhqTjFragment newInstance() {
        Bundle args = new Bundle();

        YhqTjFragment fragment = new YhqTjFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yhqtj, container, false);
        initView();
        // Built once per view creation and shared by every row for drawing.
        chartUtils = new ChartUtils(getActivity());
        mWait(200, new MyOnNext() {
            @Override
            public void onNext(String time) {
                getData();
            }
        });
        return view;
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountid", getUserInfo().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(jsonObject, ConstantUtil.couponDataCenter, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                SJZXBean bean = new Gson().fromJson(result, SJZXBean.class);
                // A fresh list is built on each response, so a repeated load replaces the rows
                // instead of appending to them.
                chartList = new ArrayList<>();
                // Map keys are dropped, and rows follow map iteration order with every graph list
                // ahead of every pie list. For example, two graph entries and one pie entry give
                // rows at positions 0, 1 and 2. The chart kind is decided later by each list's
                // first type, not by which map the list came from.
                for (Map.Entry<String, List<SJZXBean.DataBean.ChartDataBean>> entry : bean.getData().getGraph().entrySet()) {
                    chartList.add(entry.getValue());
                }
                for (Map.Entry<String, List<SJZXBean.DataBean.ChartDataBean>> entry : bean.getData().getPie().entrySet()) {
                    chartList.add(entry.getValue());
                }
                initLineRV();
            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    private void initLineRV() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(new BaseQuickAdapter<List<SJZXBean.DataBean.ChartDataBean>, BaseViewHolder>(R.layout.item_chart_yhq, chartList) {
            @Override
            protected void convert(BaseViewHolder helper, List<SJZXBean.DataBean.ChartDataBean> item) {
                // Each list must have at least one element, because get(0) on an empty list
                // throws.
                helper.setText(R.id.tv_title, item.get(0).getMainTitle());
                // Type "1" draws a line chart and hides the pie area. Any other value draws a pie
                // chart with a legend and hides the line chart. Rows are recycled, so each branch
                // also shows its own area again.
                if (item.get(0).getType().equals("1")) {
                    chartUtils.initLineChart(helper, item);
                    helper.getView(R.id.chart).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_pie).setVisibility(View.GONE);
                } else {
                    chartUtils.initPieChart(helper, item);
                    helper.getView(R.id.rl_pie).setVisibility(View.VISIBLE);
                    helper.getView(R.id.chart).setVisibility(View.GONE);
                    RecyclerView rvTuli = helper.getView(R.id.rv_tuli);
                    rvTuli.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Each pie row gets its own legend list built from the same items, one entry
                    // per element. Color.parseColor throws IllegalArgumentException when a colour
                    // string is not in a form it accepts, such as "#RRGGBB".
                    rvTuli.setAdapter(new BaseQuickAdapter<SJZXBean.DataBean.ChartDataBean, BaseViewHolder>(R.layout.item_tuli, item) {
                        @Override
                        protected void convert(BaseViewHolder helper, SJZXBean.DataBean.ChartDataBean item) {
                            ((TextView) helper.getView(R.id.tuli)).setBackgroundColor(Color.parseColor(item.getColor()));
                            ((TextView) helper.getView(R.id.tv_text)).setText(item.getName());
                        }
                    });

                }
                // Hides the divider only under the last row. With three rows, position 2 hides it
                // and positions 0 and 1 show it. Both branches are set because recycled rows keep
                // their previous visibility.
                if (helper.getAdapterPosition() == chartList.size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }

            }
        });
    }


    private void initView() {
        mRv = findViewById(R.id.rv);
    }
}
