/*
 * Shows one kind of coupon for one account as a paged, pull-to-refresh list, with a header taken
 * from the first coupon. The intent extra "data2" is sent as the request type and also picks each
 * row's button label, while "data1" is sent as "Accountid". getData posts the current page,
 * replaces or appends to dataBeans, hands that list to the adapter with setNewData, and then
 * rebuilds the header. Tapping a row opens a detail dialog, and the button on a usable coupon
 * opens YHQSYActivity with that coupon serialized to JSON.
 */
package com.qualetix.zxsj.ui.wallet;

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
import com.qualetix.zxsj.net.bean.YHQBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.widget.dialog.TipDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YHQAllActivity extends ParentActivity implements View.OnClickListener {


    private CircleImageView mHeadIv;
    private TextView mNameTv;
    private TextView mJindianTv;
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    private ImageView mIvLeft;
    private TextView mTitleTv;
    /**
     * Holds the most recently opened detail dialog, so its confirm button can dismiss it.
     */
    TipDialog dialog;
    private RelativeLayout mTopRl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_yhq);
        // initView must run before the title is set because it assigns mTitleTv; the refresh
        // layout and the adapter are set up before getData because its callback uses both.
        initView();
        mTitleTv.setText("查看全部");
        initSR();
        initRV();
        getData();

    }

    private void initView() {
        mHeadIv = findViewById(R.id.iv_head);
        mNameTv = findViewById(R.id.tv_name);
        mJindianTv = findViewById(R.id.tv_jindian);
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setOnClickListener(this);
        mJindianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page at the first coupon's URL; the same first item also supplies
                // the header's avatar and name in initTopData.
                WebActivity.start(YHQAllActivity.this, "", dataBeans.get(0).getUrl());
            }
        });
        mTopRl = findViewById(R.id.rl_top);

    }

    private void initTopData() {
        // Runs after every successful load: an empty list hides the whole top block, otherwise the
        // block shows the first coupon's face image and account name.
        if (dataBeans.size() == 0) {
            mTopRl.setVisibility(View.GONE);
            return;
        }
        mTopRl.setVisibility(View.VISIBLE);
        GlideUtils.loadHead(this, dataBeans.get(0).getFaceImg(), mHeadIv);
        mNameTv.setText(dataBeans.get(0).getAccountName());
    }

    /**
     * A page-1 load replaces this list instead of clearing it, and each setNewData call passes the
     * current instance to the adapter, so the click handler's position lookups index the same list
     * the rows show.
     */
    List<YHQBean.DataBean> dataBeans = new ArrayList<>();
    private BaseQuickAdapter adapter;

    private void initRV() {
        adapter = new BaseQuickAdapter<YHQBean.DataBean, BaseViewHolder>(R.layout.item_yhq_all, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final YHQBean.DataBean item) {
                ImageView imageView = helper.getView(R.id.iv_yhq);
                GlideUtils.load(YHQAllActivity.this, item.getBannerPic(), imageView);
                helper.setText(R.id.tv_tiaojian, item.getCouponName());
                helper.setText(R.id.tv_type, item.getCouponStyle());
                TextView view = helper.getView(R.id.tv_anniu);
                // The label depends on the launching intent, not on the row: "1" gives a tappable
                // button, while "2" and "3" give grey status labels with no click handler set
                // here.
                switch (getIntent().getStringExtra("data2")) {
                    case "1":
                        view.setText("去使用");
                        view.setBackgroundResource(R.mipmap.bg_cheng);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(YHQAllActivity.this, YHQSYActivity.class);
                                // YHQSYActivity reads this JSON back from the "data" extra into
                                // the same DataBean type.
                                intent.putExtra("data", new Gson().toJson(item));
                                startActivity(intent);
                            }
                        });
                        break;
                    case "2":
                        view.setText("已使用");
                        view.setBackgroundResource(R.mipmap.bg_hui);
                        break;
                    case "3":
                        view.setText("已失效");
                        view.setBackgroundResource(R.mipmap.bg_hui);
                        break;
                }

                helper.setText(R.id.tv_time, item.getStartTime() + "-" + item.getEndTime());
            }
        };
        // The adapter shows this view while dataBeans is empty, for example after page 1 returns
        // no data.
        View view = View.inflate(this, R.layout.include_no_data, null);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap builds a new dialog, filled with the tapped coupon's name, remark and
                // usage remark.
                dialog = new TipDialog(YHQAllActivity.this);
                ((TextView) dialog.findViewById(R.id.tv_title)).setText(dataBeans.get(position).getCouponName());
                ((TextView) dialog.findViewById(R.id.tv_content1)).setText(dataBeans.get(position).getRemark());
                ((TextView) dialog.findViewById(R.id.tv_content2)).setText(dataBeans.get(position).getUseRemark());
                dialog.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging; load-more keeps the current page, which already points
                // at the next page not yet fetched.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        JSONObject object = new JSONObject();
        // The branches differ only in the user id sent: the user's own id when isYonghu() is true,
        // otherwise the bound user id.
        if (isYonghu()) {
            try {
                object.put("userid", getUserInfo().getUserid());
                object.put("type", getIntent().getStringExtra("data2"));
                object.put("page", page);
                object.put("Accountid", getIntent().getStringExtra("data1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                object.put("userid", getUserInfo().getBindUserId());
                object.put("type", getIntent().getStringExtra("data2"));
                object.put("page", page);
                object.put("Accountid", getIntent().getStringExtra("data1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post(object, ConstantUtil.API_YHQ, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                // Both indicators stop here, whichever gesture started the request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                YHQBean bean = new Gson().fromJson(response, YHQBean.class);
                // An empty result on page 1 clears the list; on a later page it keeps the loaded
                // rows, leaves page unchanged and marks that there is no more data.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    if (page == 1)
                        dataBeans = new ArrayList<>();
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: page starts at 1, so the first success replaces the list and sets
                    // page to 2; the next load-more requests page 2, appends its items and sets
                    // page to 3.
                    if (page == 1)
                        dataBeans = bean.getData();
                    else
                        dataBeans.addAll(bean.getData());
                    adapter.setNewData(dataBeans);
                    page++;
                }
                initTopData();
            }

            @Override
            public void onFailure(String response) {
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is matched here; it closes the screen.
            case R.id.left_iv:
                finish();
                break;

        }
    }
}
