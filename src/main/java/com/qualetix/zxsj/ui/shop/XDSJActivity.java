/*
 * Shows a paged, pull-to-refresh list of shops fetched from ConstantUtil.latestShop and opens
 * DPXQActivity for a tapped row. onCreate finds the views, wires the refresh layout and builds the
 * adapter, then requests the first page. getData posts the location, a user id and the page
 * counter. Its callback either replaces or extends dataBeans and then advances page. Refresh,
 * load-more and the row click all share page and dataBeans, and the click reads dataBeans by
 * adapter position, so dataBeans must always be the list last handed to the adapter.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.TDBean;
import com.qualetix.zxsj.net.bean.XDSJBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新店商家: the newest shops near the stored location, paged. A row opens the shop page.
 */
public class XDSJActivity extends ParentActivity implements View.OnClickListener {
    private ImageView mIvLeft;
    private RelativeLayout mToolbarRl;
    private TextView mTitleTv;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    /**
     * Rows the adapter shows. The field is reassigned when a first page arrives, and every
     * reassignment is passed on with setNewData, so clicks index the same list the adapter draws.
     */
    List<TDBean.DataBean.HomePageBean> dataBeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    /**
     * Next page to request, where 1 means the response replaces the list. It rises only after a
     * non-empty page: after pages 1 and 2 load it holds 3. An empty or failed response leaves it
     * unchanged, so the same page is asked for again.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdsj);
        // Must run first, because the title, status-bar, refresh and list setup below all use the
        // views found here.
        initView();
        mTitleTv.setText("新店商家");
        setChenjin(mToolbarRl);
        initsr();
        // The adapter must exist before getData's callback runs, because onSuccess calls
        // adapter.setNewData.
        initRV();
        getData();
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mToolbarRl = findViewById(R.id.rl_toolbar);
        mTitleTv = findViewById(R.id.tv_title);
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mIvLeft.setOnClickListener(this);
    }

    private void initRV() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Built over the dataBeans list as it stands now; later lists reach the adapter only
        // through setNewData.
        adapter = new BaseQuickAdapter<TDBean.DataBean.HomePageBean, BaseViewHolder>(R.layout.item_tandian, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TDBean.DataBean.HomePageBean item) {
                ImageView iv = helper.getView(R.id.iv);
                // bannerPic holds comma-separated URLs; only the first is shown.
                String[] images = item.getBannerPic().split(",");
                // split always yields at least one element, so a value without commas still gives
                // images[0].
                GlideUtils.load(XDSJActivity.this, images[0], iv);
                if (!StringUtils.isNullEmpty(item.getScore())) {
                    helper.setText(R.id.tv_pingfen, item.getScore());
                }
                helper.setText(R.id.tv_name, item.getAccountName()).setText(R.id.tv_renjun, item.getAveragePrice()).setText(R.id.tv_juli, item.getDistance());
                // This list only opens shops, so the row's follow and share buttons are hidden.
                helper.getView(R.id.tv_guanzhu).setVisibility(View.GONE);
                helper.getView(R.id.iv_zhuanfa).setVisibility(View.GONE);
            }
        };
        // Shown whenever dataBeans is empty, for example after an empty first page.
        adapter.setEmptyView(View.inflate(this, R.layout.include_no_data, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(XDSJActivity.this, DPXQActivity.class);
                // No header is added, so the click position is the index in dataBeans. The shop is
                // passed on as its accountId under the "data" extra.
                it.putExtra("data", dataBeans.get(position).getAccountId());
                startActivity(it);
            }
        });
        mRv.setAdapter(adapter);
    }

    private void initsr() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at 1 makes the response replace the list instead of appending to it.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points past the last loaded page, so load-more asks for the next
                // one without changing it.
                getData();
            }
        });
    }

    private void getData() {
        JSONObject params = new JSONObject();
        // If a put throws, the stack trace is printed and the request is still posted with the
        // keys added so far.
        try {
            params.put("latitude", PublicData.LOCATION_LAT);
            params.put("longitude", PublicData.LOCATION_LNG);
            // When isYonghu() is true the account's own userid is sent; otherwise its bindUserId
            // is sent.
            if (isYonghu()) {
                params.put("userid", getUserInfo().getUserid());
            } else {
                params.put("userid", getUserInfo().getBindUserId());
            }
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(params, ConstantUtil.latestShop, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                // One callback serves both refresh and load-more, so both indicators are closed
                // whichever one started the request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                XDSJBean bean = new Gson().fromJson(s, XDSJBean.class);
                // Page 1 replaces the list and later pages are appended; an empty page ends
                // load-more.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    if (page == 1) {
                        // On a first page the response's own list becomes dataBeans, which drops
                        // every earlier row.
                        dataBeans = bean.getData();
                    } else {
                        dataBeans.addAll(bean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    // Advanced only here, so page 1 loaded means the next load-more requests page
                    // 2.
                    page++;
                } else {
                    if (page == 1) {
                        // An empty first page clears the rows so the empty view appears. An empty
                        // later page keeps the rows already loaded.
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    // Marks the end of the data so the layout stops offering load-more.
                    mSr.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String s) {
                // Only the indicators stop. The list and page stay as they were, so the next pull
                // retries the same page.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this listener, so the only case closes the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
