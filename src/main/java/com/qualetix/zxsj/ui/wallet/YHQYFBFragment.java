/*
 * Lists coupons for the account id taken from getUserInfo() as a paged, pull-to-refresh list, with
 * four server counters on each row. getData sends that account id and the page number to the
 * myCoupon endpoint, then replaces or appends to dataBeans, which it passes to the adapter with
 * setNewData. Refresh and the SXYHQLISTEVENT subscriber both reset page to 1 before loading, while
 * load-more reuses the current page. Tapping a row opens a detail dialog built from that coupon.
 */
package com.qualetix.zxsj.ui.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXYHQLISTEVENT;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.YHQYFBBean;
import com.qualetix.zxsj.ui.main.BaseFragment;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class YHQYFBFragment extends BaseFragment {

    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    List<YHQYFBBean.DataBean> dataBeans = new ArrayList<>();
    private int page = 1;
    private String accountid = "";

    private BaseQuickAdapter adapter;
    TipDialog dialog;

    /**
     * The arguments are an empty Bundle; the account id is read from the user info at load time.
     */
    public static YHQYFBFragment newInstance() {

        Bundle args = new Bundle();

        YHQYFBFragment fragment = new YHQYFBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned to the inherited view field before initView, which looks up the list and the
        // refresh layout.
        view = inflater.inflate(R.layout.fragment_yhq_yfb, container, false);
        initView();
        // The refresh layout and the adapter must exist before any load, because the response
        // callback uses both.
        initSR();
        initRV();
        // The first request is not issued directly; it runs from the mWait callback, which is
        // given 200L.
        mWait(200L, new MyOnNext() {
            @Override
            public void onNext(String response) {
                getData();
            }
        });
        return view;
    }

    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1; load-more sends the current page, which after each
                // non-empty result already names the next page.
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
        try {
            // Only the account id and the page are sent, with no type or user id.
            object.put("accountid", getUserInfo().getAccountId());
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(object, ConstantUtil.myCoupon, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                // Both indicators stop here, regardless of which gesture started the request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                YHQYFBBean bean = new Gson().fromJson(response, YHQYFBBean.class);
                // An empty result on page 1 clears the list; on a later page it keeps the loaded
                // rows, leaves page unchanged and marks that there is no more data.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    if (page == 1)
                        dataBeans = new ArrayList<>();
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                } else {
                    // Example: with page 1 the result replaces the list and page becomes 2; the
                    // next load-more fetches page 2, appends it and sets page to 3.
                    if (page == 1)
                        dataBeans = bean.getData();
                    else
                        dataBeans.addAll(bean.getData());
                    adapter.setNewData(dataBeans);
                    page++;
                }
            }

            @Override
            public void onFailure(String response) {
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    private void initView() {

        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);

    }

    private void initRV() {
        adapter = new BaseQuickAdapter<YHQYFBBean.DataBean, BaseViewHolder>(R.layout.item_yhq_yfb, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, YHQYFBBean.DataBean bean) {
                ImageView imageView = helper.getView(R.id.iv_yhq);
                GlideUtils.load(getContext(), bean.getBannerPic(), imageView);
                helper.setText(R.id.tv_tiaojian, bean.getCouponName());
                helper.setText(R.id.tv_type, bean.getCouponStyle());
                TextView textView = helper.getView(R.id.tv_anniu);
                // Every row gets the same button background; this adapter sets no label or click
                // handler on that view.
                textView.setBackgroundResource(R.mipmap.bg_cheng);
                // The four counters go into tv1 to tv4 in order: quantity, unused, total and used.
                helper.setText(R.id.tv_time, bean.getStartTime() + "-" + bean.getEndTime())
                        .setText(R.id.tv1, bean.getQuantity())
                        .setText(R.id.tv2, bean.getUnusedCoupon())
                        .setText(R.id.tv3, bean.getTotal())
                        .setText(R.id.tv4, bean.getCouponUsed());
            }
        };
        View view = View.inflate(getActivity(), R.layout.include_no_data, null);
        adapter.setEmptyView(view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap builds a new dialog, filled from dataBeans at the tapped position,
                // which is the same list the adapter shows.
                dialog = new TipDialog(getContext());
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
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
    }



    @Subscribe
    public void onEvent(SXYHQLISTEVENT event) {
        page = 1;
        getData();
    }

}
