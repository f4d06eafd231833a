/*
 * Lists the shop's questionnaires in a pull-to-refresh list loaded page by page, and opens an
 * analysis page or the answering screen when a row is tapped. onCreateView wires the refresh
 * layout and the adapter, then calls autoRefresh; its listener resets page to 1 and calls getData.
 * getData posts account, user, page and city code. The reply replaces or extends dataBeans and
 * advances page; a reply without data marks the list as ended. The page counter, dataBeans and
 * isEnd are shared by the paging code and the tap handler, and a TDSXTMEvent triggers the same
 * refresh.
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

import com.qualetix.zxsj.event.TDSXTMEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.HomeBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.AnswerManagerBean;
import com.qualetix.zxsj.net.bean.TDQuesBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.answer.QualetixAnswerTDActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ToastUtil;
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

public class STab2Fargment extends BaseFragment {
    private RecyclerView mRv;
    private SmartRefreshLayout mSr;
    BaseQuickAdapter adapter;

    public static STab2Fargment newInstance() {
        Bundle args = new Bundle();
        STab2Fargment fragment = new STab2Fargment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab2, container, false);
        initView();
        initSR();
        initRV();
        // autoRefresh must come after initSR and initRV: it fires the listener set by initSR, and
        // the reply is pushed into the adapter made by initRV.
        mSr.autoRefresh();
        return view;
    }


    private void initRV() {
        // The adapter starts on the initial dataBeans list; later pages reach it through
        // setNewData in getData.
        adapter = new BaseQuickAdapter<HomeBean.DataBean.QuesairemainBean, BaseViewHolder>(R.layout.item_td_tab2, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeBean.DataBean.QuesairemainBean item) {

                ImageView iv = helper.getView(R.id.iv);
                GlideUtils.loadCorners(getContext(), item.getBannerPic(), iv, 10);
                helper.setText(R.id.tv_title1, item.getTitle())
                        .setText(R.id.tv_time, item.getCreateTime());
                ImageView iv_ydg = helper.getView(R.id.iv_ydg);
                // Both branches set visibility because recycled rows would otherwise keep the
                // previous row's overlay state.
                if (item.isOver()) {
                    iv_ydg.setVisibility(View.VISIBLE);
                } else {
                    iv_ydg.setVisibility(View.GONE);
                }

            }
        };
        // Shown by the adapter in place of rows while the list is empty, such as after a first
        // page that returned no data.
        View inflate = View.inflate(getContext(), R.layout.include_no_data, null);
        adapter.setEmptyView(inflate);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A finished questionnaire opens its analysis page: the value "0" maps to a fixed
                // shop page, any other non-empty URL is opened as given, and a null or empty URL
                // only shows an error toast.
                if (dataBeans.get(position).isOver()) {
                    if ("0".equals(dataBeans.get(position).getAnalysisUrl())) {
                        WbviewActivity.startActivity(getContext(), "答案解析", "http://www.shop.example/wap/");
                    } else if (dataBeans.get(position).getAnalysisUrl() != null && !dataBeans.get(position).getAnalysisUrl().isEmpty()) {
                        WbviewActivity.startActivity(getContext(), "答案解析", dataBeans.get(position).getAnalysisUrl());
                    } else {
                        ToastUtil.showShort(getContext(), "服务器出问题了");
                    }

                } else {
                    // An open questionnaire starts the answering screen with the whole list, the
                    // next page number, the tapped position and the end flag, serialized by Gson
                    // into the "data" extra.
                    Intent intent = new Intent(getActivity(), QualetixAnswerTDActivity.class);
                    AnswerManagerBean answerManagerBean = new AnswerManagerBean(dataBeans, page, position, isEnd);
                    Gson gson = new Gson();
                    intent.putExtra("data", gson.toJson(answerManagerBean));
                    startActivity(intent);
                }
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
    }

    /**
     * Next page to request, starting at 1; getData increments it after each page that returns
     * data. For example, the first refresh fetches page 1 and leaves 2, so the next load-more
     * fetches page 2.
     */
    private int page = 1;

    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page value, which already points past the last page
                // received.
                getData();
            }
        });
    }

    private void initView() {
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);

    }

    /**
     * Set to true once a reply carries no data; handed to the answering screen together with the
     * list.
     */
    boolean isEnd = false;
    List<HomeBean.DataBean.QuesairemainBean> dataBeans = new ArrayList<>();

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        // isYonghu selects the user id sent: the user's own id when true, otherwise the bound user
        // id from the same user info.
        if (isYonghu()) {
            try {
                jsonObject.put("accountid", DPXQActivity.getInstance().getAccountid());
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("page", page);
                jsonObject.put("code", PublicData.CITY_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("accountid", DPXQActivity.getInstance().getAccountid());
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("page", page);
                jsonObject.put("code", PublicData.CITY_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postNoLoading(jsonObject, ConstantUtil.API_tdwt, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                // Both indicators are stopped because either a refresh or a load-more may have
                // sent this request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                TDQuesBean tdQuesBean = new Gson().fromJson(data, TDQuesBean.class);
                // A null data field means no more entries: on page 1 the list is emptied so the
                // empty view shows, and load-more is closed with no-more-data.
                if (tdQuesBean.getData() != null) {
                    if (page == 1) {
                        // Page 1 replaces the list with the reply's own list object; later pages
                        // append to the current one.
                        dataBeans = tdQuesBean.getData();
                    } else {
                        dataBeans.addAll(tdQuesBean.getData());
                    }
                    adapter.setNewData(dataBeans);
                    page++;
                } else {
                    if (page == 1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                    isEnd = true;
                }
            }

            @Override
            public void onFailure(String data) {
                // On failure page and the list stay as they were, so the next pull repeats the
                // same request.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    /**
     * When EventBus delivers a TDSXTMEvent, the list reloads from page 1 through the refresh
     * listener.
     */
    @Subscribe
    public void onEvent(TDSXTMEvent event) {
        mSr.autoRefresh();
    }

}
