/*
 * Screen that fetches chart data for the current account and flattens its line, pie and bar chart
 * groups into one list. It shows a three-column icon grid above a single chart row. getData's
 * success callback builds chartList, fills the grid through init9 and draws group 0 through
 * initLineRV. Tapping icon i redraws the chart from chartList entry i and moves the highlight, so
 * icon positions and chart-group positions must line up. ChartUtils does the drawing, picking
 * line, pie or bar from the group's first bean.
 */
package com.qualetix.zxsj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.SJZXBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.my.SJZXXQ1Activity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterActivity extends ParentActivity implements View.OnClickListener {

    private RecyclerView mRv;
    private ImageView mIvLeft;
    private TextView mTitleTv;
    private RecyclerView mRv9;
    private ChartUtils chartUtils;
    /**
     * Adapter position of the highlighted icon; it starts at 0 to match the first chart group
     * drawn after loading.
     */
    int selectPos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before initView, which looks the views up, and initView must
        // come before the title is set. chartUtils is created before getData because the chart
        // adapter built from the response calls into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);
        initView();
        mTitleTv.setText("数据中心");
        chartUtils = new ChartUtils(CenterActivity.this);
        getData();
    }

    /**
     * Chart groups in load order: all graph entries first, then pie, then columnar, each map in
     * its own entrySet order. One inner list is one chart, with one bean per series or slice. For
     * example, two graph keys, one pie key and one columnar key give four groups, indices 0 to 3.
     */
    List<List<SJZXBean.DataBean.ChartDataBean>> chartList;

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the request is still sent
            // without the account id.
            jsonObject.put("accountid", getUserInfo().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, ConstantUtil.newDataCenter, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SJZXBean sjzxBean = gson.fromJson(result, SJZXBean.class);
                chartList = new ArrayList<>();
                for (Map.Entry<String, List<SJZXBean.DataBean.ChartDataBean>> entry : sjzxBean.getData().getGraph().entrySet()) {
                    chartList.add(entry.getValue());
                }
                for (Map.Entry<String, List<SJZXBean.DataBean.ChartDataBean>> entry : sjzxBean.getData().getPie().entrySet()) {
                    chartList.add(entry.getValue());
                }
                for (Map.Entry<String, List<SJZXBean.DataBean.ChartDataBean>> entry : sjzxBean.getData().getColumnar().entrySet()) {
                    chartList.add(entry.getValue());
                }


                // The icon list comes from the same response, but nothing checks that it is no
                // longer than chartList, which a tap on its last icon relies on.
                init9(sjzxBean.getData().getMerchantDataCenterImg());

                // Throws IndexOutOfBoundsException when all three maps are empty, since group 0 is
                // assumed to exist.
                initLineRV(chartList.get(0));
            }

            // Failures are ignored, leaving the grid and chart empty.
            @Override
            public void onFailure(String reason) {
            }
        });
    }

    void init9(List<SJZXBean.DataBean.IconBean> list) {
        // Three columns, with vertical scrolling switched off for the grid itself.
        mRv9.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BaseQuickAdapter adapter = new BaseQuickAdapter<SJZXBean.DataBean.IconBean, BaseViewHolder>(R.layout.item_sjzx9, list) {
            @Override
            protected void convert(BaseViewHolder helper, SJZXBean.DataBean.IconBean item) {
                GlideUtils.load(getContext(), item.getImgUrl(), (ImageView) helper.getView(R.id.iv));
                TextView tv = helper.getView(R.id.tv);
                tv.setText(item.getImgName());

                // Each bound row compares its own adapter position with selectPos, so only the
                // selected icon gets white text and the selected background.
                if (helper.getAdapterPosition() == selectPos) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    helper.getView(R.id.root).setBackgroundResource(R.drawable.bg_cheng_0dp_corner);
                } else {
                    tv.setTextColor(Color.parseColor("#000000"));
                    helper.getView(R.id.root).setBackgroundResource(R.drawable.bg_white_10dp_corner_st);
                }
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chart is rebuilt first; then selectPos moves and notifyDataSetChanged
                // rebinds every icon, which clears the old highlight. For example, tapping
                // position 2 shows chartList.get(2) and highlights the third icon.
                initLineRV(chartList.get(position));
                selectPos = position;
                adapter.notifyDataSetChanged();
            }

        });
        mRv9.setAdapter(adapter);

    }

    /**
     * Wraps the group in a one-element list so the recycler shows exactly one chart row, and a
     * fresh layout manager and adapter replace whatever was shown. The parameter hides the field
     * of the same name.
     */
    private void initLineRV(List<SJZXBean.DataBean.ChartDataBean> chartList) {
        List<List<SJZXBean.DataBean.ChartDataBean>> list = new ArrayList<>();
        list.add(chartList);
        mRv.setLayoutManager(new LinearLayoutManager(CenterActivity.this));
        mRv.setAdapter(new BaseQuickAdapter<List<SJZXBean.DataBean.ChartDataBean>, BaseViewHolder>(R.layout.item_chart, list) {
            @Override
            protected void convert(BaseViewHolder helper, List<SJZXBean.DataBean.ChartDataBean> item) {
                // The first bean of the group supplies the title, the details flag and the chart
                // type for the whole row, so the group must not be empty.
                helper.setText(R.id.tv_title, item.get(0).getMainTitle());
                TextView tv_xiangqing = helper.getView(R.id.tv_xiangqing);
                // Details values "1" and "2" show the details link; any other value hides it.
                switch (item.get(0).getDetails()) {
                    case "1":
                        tv_xiangqing.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        tv_xiangqing.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tv_xiangqing.setVisibility(View.GONE);
                        break;
                }
                tv_xiangqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CenterActivity.this, SJZXXQ1Activity.class);
                        // The click handler captures the group and forwards its details value
                        // unchanged as the "data" extra.
                        intent.putExtra("data", item.get(0).getDetails());
                        startActivity(intent);
                    }
                });


                // Type "1" draws a line chart into chart, "2" a pie into chart1, and any other
                // value a bar chart into chart2. Each branch hides the two chart views it does not
                // use.
                if (item.get(0).getType().equals("1")) {//线
                    chartUtils.initLineChart(helper, item);
                    helper.getView(R.id.chart1).setVisibility(View.GONE);
                    helper.getView(R.id.chart2).setVisibility(View.GONE);
                } else if (item.get(0).getType().equals("2")) {//饼
                    chartUtils.initPieChart(helper, item);
                    helper.getView(R.id.chart).setVisibility(View.GONE);
                    helper.getView(R.id.chart2).setVisibility(View.GONE);
                } else {//柱
                    chartUtils.initBarChart(helper, item);
                    helper.getView(R.id.chart1).setVisibility(View.GONE);
                    helper.getView(R.id.chart).setVisibility(View.GONE);
                }
            }
        });
    }


    private void initView() {
        mRv = findViewById(R.id.rv);
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mRv9 = findViewById(R.id.rv9);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The back icon closes this screen.
                finish();
                break;
        }
    }

}
