/*
 * Lists the current user's coupons for a shop in a pull-to-refresh list loaded page by page.
 * onCreateView looks up the views, wires the refresh and load-more listeners and builds the
 * adapter. It then calls autoRefresh, which resets page to 1 and calls getData. Each reply
 * replaces or extends dataBeans and advances page, and an empty reply closes load-more. Tapping a
 * row opens a dialog with the coupon's details. The button on a usable coupon opens the usage
 * screen with that coupon serialized as JSON.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Intent;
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

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.TDYHQBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.wallet.YHQSYActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class STab3Fargment extends BaseFragment {
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    BaseQuickAdapter adapter;
    /**
     * Holds the most recently built detail dialog, so its confirm button can dismiss it.
     */
    TipDialog dialog;
    public static STab3Fargment newInstance() {
        Bundle args = new Bundle();
        STab3Fargment fragment = new STab3Fargment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab3, container, false);
        initView();
        initSR();
        initRV();
        // Called last because the refresh listener from initSR runs getData, whose reply goes into
        // the adapter built by initRV.
        mSr.autoRefresh();
        return view;
    }


    private void initRV() {
        // Bound to the initial dataBeans list; replies reach it through setNewData.
        adapter=new BaseQuickAdapter<TDYHQBean.DataBean, BaseViewHolder>(R.layout.item_yhq2,dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final TDYHQBean.DataBean item) {
                // Picture, coupon name and style are bound first; the action button below then
                // depends on the coupon's state.
                ImageView iv=(ImageView) helper.getView(R.id.iv_yhq);
                GlideUtils.loadCorners(getContext(),item.getBannerPic(),iv,10);
                helper.setText(R.id.tv_tiaojian,item.getCouponName())
                        .setText(R.id.tv_type,item.getCouponStyle());
                TextView textView=helper.getView(R.id.tv_anniu);
                // State "1" is usable and gets an orange button that opens YHQSYActivity. "2"
                // (used) and "3" (expired) get grey buttons whose click action is cleared, so a tap
                // there falls to the row. Any other value leaves the button text and background
                // unchanged.
                switch (item.getState()){
                    case "1":
                        textView.setText("去使用");
                        textView.setBackgroundResource(R.mipmap.bg_cheng);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The coupon is passed whole to YHQSYActivity as a Gson JSON
                                // string in the "data" extra.
                                Intent intent=new Intent(getActivity(), YHQSYActivity.class);
                                Gson gson=new Gson();
                                intent.putExtra("data",gson.toJson(item));
                                startActivity(intent);
                            }
                        });
                        break;
                    case "2":
                        textView.setText("已使用");
                        textView.setBackgroundResource(R.mipmap.bg_hui);
                        // Rows are recycled, so the listener is cleared here; otherwise a row
                        // reused from a usable coupon would keep that coupon's listener.
                        // setClickable(false) follows because removing the listener alone leaves
                        // the view clickable.
                        textView.setOnClickListener(null);
                        textView.setClickable(false);
                        break;
                    case "3":
                        textView.setText("已失效");
                        textView.setBackgroundResource(R.mipmap.bg_hui);
                        textView.setOnClickListener(null);
                        textView.setClickable(false);
                        break;
                }
                // Validity is shown as start and end joined by a hyphen; a start of "A" and end of
                // "B" display as "A-B".
                helper.setText(R.id.tv_time,item.getStartTime()+"-"+item.getEndTime());
            }
        };
        // Shown by the adapter instead of rows while the list is empty, for example after an empty
        // first page.
        View inflate=View.inflate(getContext(), R.layout.include_no_data,null);
        adapter.setEmptyView(inflate);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new TipDialog is built on every tap and filled from the tapped coupon: its
                // name as title, then its remark and usage remark as the two content lines.
                dialog = new TipDialog(getContext());
                ((TextView) (dialog.findViewById(R.id.tv_title))).setText(dataBeans.get(position).getCouponName());
                ((TextView) (dialog.findViewById(R.id.tv_content1))).setText(dataBeans.get(position).getRemark());
                ((TextView) (dialog.findViewById(R.id.tv_content2))).setText(dataBeans.get(position).getUseRemark());
                dialog.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the dialog held in the field, which is the one shown by this
                        // tap.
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
     * Next page to request; starts at 1, is reset by refresh and goes up by one after each
     * non-empty reply.
     */
    private int page =1;
    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page =1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current page, which already points to the page after the
                // last one received.
                getData();
            }
        });
    }

    private void initView() {
        mRv=(RecyclerView)findViewById(R.id.rv);
        mSr=(SmartRefreshLayout)findViewById(R.id.sr);

    }

    List<TDYHQBean.DataBean> dataBeans =new ArrayList<>();

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        // The user id sent is the user's own id when isYonghu is true, otherwise the bound user
        // id; no city code is included in this request.
        if (isYonghu()) {
            try {
                jsonObject.put("accountid", DPXQActivity.getInstance().getAccountid());
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("accountid", DPXQActivity.getInstance().getAccountid());
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postNoLoading(jsonObject, ConstantUtil.API_myCoupon, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                // Both indicators are finished because either a refresh or a load-more may have
                // issued this request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                TDYHQBean tdyhqBean = new Gson().fromJson(data, TDYHQBean.class);
                // A reply with an empty data list ends paging: page stays the same, an empty first
                // page clears the list so the empty view shows, and load-more is closed with
                // no-more-data.
                if(tdyhqBean.getData().size()!=0) {
                    if(page==1) {
                        // Page 1 replaces the list object and later pages append. For example,
                        // after a refresh page is 2, so a load-more requests page 2 and adds its
                        // coupons to the end.
                        dataBeans = tdyhqBean.getData();
                    }else {
                        dataBeans.addAll(tdyhqBean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                }else {
                    if(page==1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onFailure(String data) {
                // Failure only stops the indicators; page and the list are kept, so the next pull
                // requests the same page again.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

}
