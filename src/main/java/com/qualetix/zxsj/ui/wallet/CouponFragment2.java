/*
 * Shows a paged list of records fetched from ConstantUtil.API_YHQ and drawn through a
 * BaseQuickAdapter. The type code is fixed per fragment by newInstance and is sent with every
 * request. It also decides which button each row shows. getData is the only loader: the first
 * load, pull-to-refresh, load-more and SXYHQLISTEVENT all go through it, sharing the page counter
 * and the dataBeans list that both the adapter and the item-click dialog read. initView must run
 * before initSR and initRV, since both use the views it finds.
 */
package com.qualetix.zxsj.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXYHQLISTEVENT;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.YHQBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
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

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment2 extends BaseFragment {
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;

    /**
     * Raw-typed adapter built in initRV; getData pushes dataBeans into it with setNewData after
     * every successful response.
     */
    private BaseQuickAdapter adapter;

    /**
     * Backing list shared by the adapter and the item-click handler. getData may replace it with a
     * new list on page 1, and positions stay aligned because each replacement goes straight to
     * setNewData.
     */
    List<YHQBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Next page to request, starting at 1; a refresh resets it and each non-empty response
     * advances it by one.
     */
    private int page = 1;
    private String accountid = "";

    /**
     * The int type is stored as a string under "data", e.g. newInstance(2) stores "2". getData
     * sends that string as "type" and convert compares it against string cases.
     */
    public static CouponFragment2 newInstance(int data) {
        Bundle args = new Bundle();
        args.putString("data", data + "");
        CouponFragment2 fragment = new CouponFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yhq, container, false);
        initView();
        initSR();
        initRV();
        // The first fetch is started from mWait's callback rather than inline in onCreateView.
        mWait(200, new MyOnNext() {
            @Override
            public void onNext(String msg) {
                getData();
            }
        });
        return view;
    }


    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh starts over from page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current page, which already points past the last page
                // received: after page 1 returns rows, page is 2 and this requests page 2.
                getData();
            }
        });
    }

    private void getData() {
        JSONObject object = new JSONObject();
        // Both branches send the same three fields. Only the userid source differs: getUserid()
        // when isYonghu() is true and getBindUserId() otherwise.
        if (isYonghu()) {
            try {
                object.put("userid", getUserInfo().getUserid());
                object.put("type", getArguments().getString("data"));
                object.put("page", page);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                object.put("userid", getUserInfo().getBindUserId());
                object.put("type", getArguments().getString("data"));
                object.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        postLight(object, ConstantUtil.API_YHQ, new MyOnNext2() {
            @Override
            public void onSuccess(String Json) {
                // Both finish calls run on every response, so whichever indicator is spinning
                // stops.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                YHQBean yhqBean = new Gson().fromJson(Json, YHQBean.class);
                // A null or empty data list marks the end. On page 1 the list is cleared so the
                // empty view shows; on a later page the existing rows stay and load-more is marked
                // as having no more data. page is not advanced here.
                if (yhqBean.getData() == null || yhqBean.getData().size() == 0) {
                    if (page == 1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                } else {
                    if (page == 1) {
                        // Page 1 takes the response list itself as the new backing list, while
                        // later pages append to it, e.g. 10 rows then 10 more gives 20.
                        dataBeans = yhqBean.getData();
                    } else {
                        dataBeans.addAll(yhqBean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                }

            }

            @Override
            public void onFailure(String msg) {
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


        // Each row binds avatar, name, image, condition text, style, validity range and count,
        // plus three click targets that all act on the row's own item.
        adapter = new BaseQuickAdapter<YHQBean.DataBean, BaseViewHolder>(R.layout.item_yhq, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final YHQBean.DataBean item) {

                CircleImageView imageView = helper.getView(R.id.iv_head);
                GlideUtils.loadHead(getContext(), item.getFaceImg(), imageView);
                helper.setText(R.id.tv_name, item.getAccountName());

                ImageView imageView1 = helper.getView(R.id.iv_yhq);
                GlideUtils.load(getContext(), item.getBannerPic(), imageView1);
                helper.setText(R.id.tv_tiaojian, item.getCouponName());
                helper.setText(R.id.tv_type, item.getCouponStyle());
                helper.getView(R.id.tv_jindian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tenant type chooses the target. "1" opens DPXQActivity with the
                        // account id, "2" opens the item's url in WebActivity with an empty title,
                        // "-1" shows a toast, and any other value does nothing.
                        switch (item.getTenantType()) {
                            case "1":
                                Intent intent = new Intent(getActivity(), DPXQActivity.class);
                                intent.putExtra("data", item.getAccountId());
                                startActivity(intent);
                                break;

                            case "2":
                                WebActivity.start(getActivity(), "", item.getUrl());
                                break;
                            case "-1":
                                toast("该用户没有店铺");
                                break;
                        }
                    }
                });
                TextView button = helper.getView(R.id.tv_anniu);
                // The type comes from the fragment arguments, so every row in one list gets the
                // same button. Only "1" attaches a click handler, which passes the whole item as
                // JSON to YHQSYActivity.
                switch (getArguments().getString("data")) {
                    //1未使用 2已使用 3已失效
                    case "1":
                        button.setText("去使用");
                        button.setBackgroundResource(R.mipmap.bg_cheng);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), YHQSYActivity.class);
                                intent.putExtra("data", new Gson().toJson(item));
                                startActivity(intent);
                            }
                        });

                        break;
                    case "2":
                        button.setText("已使用");
                        button.setBackgroundResource(R.mipmap.bg_hui);
                        break;
                    case "3":
                        button.setText("已失效");
                        button.setBackgroundResource(R.mipmap.bg_hui);
                        break;
                }

                // Start and end times are joined with a single "-" and no other formatting.
                helper.setText(R.id.tv_time, item.getStartTime() + "-" + item.getEndTime());

                // Html.fromHtml renders the count inside a #FF6600 font span, e.g. a number of 3
                // shows the 3 in orange within the sentence.
                String s = "共<font color='#FF6600'>" + item.getNumber() + "</font>张优惠券";
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(Html.fromHtml(s));

                helper.getView(R.id.ll_quanbu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens YHQAllActivity with the row's account id as "data1" and this
                        // fragment's type as "data2".
                        Intent intent = new Intent(getActivity(), YHQAllActivity.class);
                        intent.putExtra("data1", item.getAccountId());
                        intent.putExtra("data2", getArguments().getString("data"));
                        startActivity(intent);
                    }
                });


            }
        };
        // The adapter shows this view whenever its data is empty, including after a page-1
        // response with no rows.
        View view = View.inflate(getActivity(), R.layout.include_no_data, null);
        adapter.setEmptyView(view);
        //设置item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap builds a new TipDialog into the dialog field, and the confirm button
                // dismisses that field, which is the dialog just shown. Its texts come from
                // dataBeans at the tapped position.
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

    /**
     * Holds the most recent item-detail dialog; it is replaced on each item click.
     */
    TipDialog dialog;

    /**
     * Receiving SXYHQLISTEVENT reloads from page 1, exactly like a pull-to-refresh.
     */
    @Subscribe
    public void onEvent(SXYHQLISTEVENT event) {
        page = 1;
        getData();
    }
}
