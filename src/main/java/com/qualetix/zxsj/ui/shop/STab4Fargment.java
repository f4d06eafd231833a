/*
 * Loads a paged list of comment entries for the shop whose account id DPXQActivity holds, and
 * shows each entry with an avatar, text, a star rating, a like control and a three-column picture
 * grid. The refresh layout drives getData: a refresh resets page to 1 and replaces the list, a
 * load-more appends the next page, and page advances only after a non-empty reply. The adapter,
 * getData and zan all share dataBeans; zan changes one entry in place once the server accepts a
 * like toggle, then rebinds the list. Tapping the bottom bar opens PingLunActivity, and an
 * SXPLEvent starts a fresh refresh.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXPLEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.Stab4Bean;
import com.qualetix.zxsj.net.bean.ZanBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.MyRatingBarSmall;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class STab4Fargment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRv;
    private SmartRefreshLayout mSr;

    public static STab4Fargment newInstance() {
        Bundle args = new Bundle();
        STab4Fargment fragment = new STab4Fargment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab4, container, false);
        initView();
        initSR();
        initRV();
        // autoRefresh fires the refresh listener set in initSR, so the first page loads the same
        // way as a pull; initSR must therefore run before this call.
        mSr.autoRefresh();
        return view;
    }

    /**
     * The adapter binds whatever list dataBeans points at, and getData may replace that reference,
     * so every path that changes the list also calls setNewData.
     */
    BaseQuickAdapter adapter;
    List<Stab4Bean.DataBean> dataBeans = new ArrayList<>();

    private void initRV() {
        adapter = new BaseQuickAdapter<Stab4Bean.DataBean, BaseViewHolder>(R.layout.item_td_tab4, dataBeans) {
            @Override
            protected void convert(BaseViewHolder helper, Stab4Bean.DataBean item) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                GlideUtils.loadHead(getContext(), item.getFaceimg(), ivHead);
                helper.setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_time, item.getCreateTime())
                        .setText(R.id.tv_zan, item.getAdmireCount());
                helper.setText(R.id.tv_content, item.getContent());

                try {
                    helper.setText(R.id.tv_content, item.getContent());
                    Logger.i("jiexi " + Base64.decode(item.getContent(), Base64.DEFAULT));
                } catch (Exception e) {
                    Logger.i("aaaaaaaaaaa");
                }

                TextView tvZan = helper.getView(R.id.tv_zan);
                ImageView ivZan = helper.getView(R.id.iv_zan);
                LinearLayout llZan = helper.getView(R.id.ll_zan);
                // A thumbCapture of "1" shows the grey, unlit icon, and any other value shows the
                // orange, lit one; a null value throws here. zan treats "1" as not yet liked.
                if (item.getThumbCapture().equals("1")) {
                    GlideUtils.load(getContext(), R.mipmap.zan_off, ivZan);
                    tvZan.setTextColor(Color.parseColor("#666666"));
                } else {
                    GlideUtils.load(getContext(), R.mipmap.zan_on, ivZan);
                    tvZan.setTextColor(Color.parseColor("#FF6600"));
                }
                llZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows any shift of the row; this adapter has no header, so the
                        // position equals the index in dataBeans.
                        zan(item.getThumbCapture(), item.getCommentId(), helper.getAdapterPosition());

                    }
                });
                MyRatingBarSmall rb = helper.getView(R.id.rb);

                // Score is halved and truncated toward zero: "9" gives 4.5, then 4 stars; "10"
                // gives 5. setRating takes the index of the last lit star, hence the - 1. A null
                // or non-numeric score throws.
                rb.setRating((int) (Float.parseFloat(item.getScore()) / 2) - 1);


                RecyclerView rv = helper.getView(R.id.rv);
                // A new grid manager and image adapter are built on every bind, because each entry
                // has its own picture list.
                rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                List<String> imgs = new ArrayList<>();
                // Pic is a comma-separated list of URLs; pieces that StringUtils.isNullEmpty flags
                // are skipped, so imgs and the grid hold only the URLs that are kept.
                if (!StringUtils.isNullEmpty(item.getPic())) {
                    String[] splits = item.getPic().split(",");
                    for (String split : splits) {
                        if (!StringUtils.isNullEmpty(split))
                            imgs.add(split);
                    }

                }

                // selectPictureList matches imgs one-to-one, and each entry's position is set to
                // its index, so the grid position that was clicked is also the preview's start
                // index.
                List<LocalMedia> selectPictureList = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgs.get(i));
                    localMedia.setPosition(i);
                    selectPictureList.add(localMedia);
                }

                BaseQuickAdapter imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image, imgs) {
                    @Override
                    protected void convert(BaseViewHolder imageHelper, String imageUrl) {

                        ImageView iv = imageHelper.getView(R.id.iv);
                        GlideUtils.load(getActivity(), imageUrl, iv);
                    }
                };
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        PictureSelector.create(getActivity())
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectPictureList);
                    }
                });
                rv.setAdapter(imageAdapter);

            }
        };

        // The empty view shows whenever the list is empty, for example after a first page with no
        // data.
        adapter.setEmptyView(View.inflate(getContext(), R.layout.include_no_data, null));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
    }

    /**
     * Sends a like toggle for one comment. The type field carries the current thumbCapture, so the
     * server receives the state from before the toggle. The local entry changes only when the
     * reply's state is 1; a failure or any other state leaves the row as it was.
     */
    private void zan(String thumbCapture, String commentId, final int pos) {

        JSONObject object = new JSONObject();

        try {
            object.put("commentId", commentId);
            // isYonghu decides which user id is sent, either the account's own id or its bound
            // user id; getData makes the same choice.
            if (isYonghu()) {
                object.put("userid", getUserInfo().getUserid());
            } else {
                object.put("userid", getUserInfo().getBindUserId());
            }
            object.put("type", thumbCapture);

            postNoLoading(object, ConstantUtil.API_zan, new MyOnNext2() {
                @Override
                public void onSuccess(String json) {

                    ZanBean zanBean = new Gson().fromJson(json, ZanBean.class);

                    // The count is parsed before the state is checked, so a non-numeric
                    // admireCount throws here. Example: a count of "5" with thumbCapture "1" and
                    // state 1 becomes thumbCapture "0" and count "6"; starting from "0", it
                    // becomes "1" and "4".
                    int admireCount = Integer.parseInt(dataBeans.get(pos).getAdmireCount());
                    if (zanBean.getState() == 1) {
                        if (thumbCapture.equals("1")) {
                            dataBeans.get(pos).setThumbCapture("0");
                            admireCount++;
                        } else {
                            dataBeans.get(pos).setThumbCapture("1");
                            admireCount--;
                        }
                        dataBeans.get(pos).setAdmireCount(admireCount + "");
                        // Rebinding the list redraws the changed row with its new icon, colour and
                        // count.
                        adapter.setNewData(dataBeans);
                    }


                }

                @Override
                public void onFailure(String errorJson) {

                }
            });
        } catch (JSONException e) {
            // The request is sent from inside the try, so if a put fails, nothing is sent.
            e.printStackTrace();
        }


    }

    private void initSR() {
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page makes the next successful reply replace the list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more reuses the current page value, which getData has already moved past
                // the last page it loaded.
                getData();
            }
        });
    }

    /**
     * The next page number to request, starting at 1.
     */
    int page = 1;

    private void getData() {
        JSONObject object = new JSONObject();

        try {
            object.put("accountid", DPXQActivity.getInstance().getAccountid());

            object.put("page", page);
            if (isYonghu()) {
                object.put("userid", getUserInfo().getUserid());
            } else {
                object.put("userid", getUserInfo().getBindUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if building the body threw, carrying whichever fields were set
        // before the failure.
        postNoLoading(object, ConstantUtil.API_stab4, new MyOnNext2() {
            @Override
            public void onSuccess(String json) {

                // Both finish calls run on every reply, so neither spinner stays up, whichever
                // gesture started the load.
                mSr.finishLoadMore();
                mSr.finishRefresh();

                Stab4Bean stab4Bean = new Gson().fromJson(json, Stab4Bean.class);

                if (stab4Bean.getData().size() != 0) {

                    // On page 1 the reply's own list becomes dataBeans, which replaces the
                    // reference the adapter and zan use; later pages are appended to it. Example:
                    // a page 1 reply with 10 entries sets page to 2, and the next load-more asks
                    // for page 2.
                    if (page == 1) {
                        dataBeans = stab4Bean.getData();
                    } else {
                        dataBeans.addAll(stab4Bean.getData());
                    }

                    adapter.setNewData(dataBeans);
                    page++;
                } else {
                    // An empty first page clears the list so the empty view shows. An empty later
                    // page keeps the loaded rows and marks the end, which stops further load-more.
                    if (page == 1) {
                        dataBeans = new ArrayList<>();
                    }
                    adapter.setNewData(dataBeans);
                    mSr.finishLoadMoreWithNoMoreData();

                }

            }

            @Override
            public void onFailure(String errorJson) {

                // On failure page is unchanged, so the next pull or load-more asks for the same
                // page again.
                mSr.finishLoadMore();
                mSr.finishRefresh();

            }
        });
    }

    private RelativeLayout mBottomLl;

    private void initView() {
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mBottomLl = findViewById(R.id.ll_bottom);

        // The fragment itself handles the bottom bar's clicks, in onClick.
        mBottomLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:

                // PingLunActivity receives the account id as "data" and the shop id from the shop
                // info as "data2".
                Intent i = new Intent(getActivity(), PingLunActivity.class);
                i.putExtra("data", DPXQActivity.getInstance().getAccountid());
                i.putExtra("data2", DPXQActivity.getInstance().getShopInfoBean().getData().getShopsId());
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SXPLEvent event) {
        // The refresh goes through the refresh listener, so page resets to 1 and the list reloads
        // from the start.
        mSr.autoRefresh();
    }
}
