/*
 * Holds the setup and network logic for a TanDianFragment screen, reading and writing that
 * fragment's views and fields directly. It fades a header image as the main list scrolls, starts
 * the banner once, and wires pull-to-refresh and load-more back to the fragment's getLocation and
 * initReference. TestForLocationInterface sends the located city and district to the positioning
 * API, stores the returned city id in PublicData and posts an SXTDZYDZEvent. initBanner,
 * initFenlei and initXindian read fragment.tdBean, so they need that data loaded first. guanzhu
 * toggles a follow state on the server and posts an SXTDGZEvent with the new state.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.event.SXTDZYDZEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.DingweiBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.TDBean;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TDManager {

    private TanDianFragment fragment;
    /**
     * Total vertical scroll of the main list since it was last at the top, used to derive the
     * header alpha.
     */
    int mDistanceY = 0;
    /**
     * True until initBanner has run once; later calls leave the running banner untouched.
     */
    boolean ONE_LOAD_BANNER = true;
    List<String> list_img = new ArrayList<>();
    String code;
    String areaName;
    DingweiBean dingweiBean;
    BaseQuickAdapter adapterFenlei;
    BaseQuickAdapter adapterXindian;

    public TDManager(TanDianFragment fragment) {
        this.fragment = fragment;
    }

    public void initJianBian() {

        fragment.mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll deltas are summed because onScrolled only reports the change since the
                // previous call.
                mDistanceY += dy;
                // mDistanceY 即为累计滚动的距离
                if (mDistanceY <= 300) {
                    // Alpha grows linearly over the first 300 pixels: 150 pixels gives 0.5; beyond
                    // 300 it is held at 1.
                    float f = (float) mDistanceY / 300;
                    Logger.t("distance").i(dy + "\n" + mDistanceY + "\n" + f);
                    Logger.t("distance").i(fragment.mSr.getRefreshFooter().getView().getHeight() + "");
                    fragment.mBgIv.setAlpha(f);
                } else {
                    fragment.mBgIv.setAlpha(1f);
                }


                // At the very top the running sum is reset, so drift from summed deltas cannot
                // leave the header partly visible.
                if (!recyclerView.canScrollVertically(-1)) {
                    // 滚动到顶部
                    mDistanceY = 0;
                    fragment.mBgIv.setAlpha(0);
                }
            }
        });



    }

    public void initBanner() {


        if (ONE_LOAD_BANNER) {
            ONE_LOAD_BANNER = false;
            list_img.clear();
            fragment.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            fragment.banner.setImageLoader(new GlideImageLoader());
            // Images come straight from tdBean, not from list_img.
            fragment.banner.setImages(fragment.tdBean.getData().getAgentShopImg());
            fragment.banner.setBannerAnimation(Transformer.Default);
            fragment.banner.isAutoPlay(true);
            fragment.banner.setDelayTime(5000);
            fragment.banner.setIndicatorGravity(BannerConfig.CENTER);
            fragment.banner.start();
        } else {
            ONE_LOAD_BANNER = false;
        }

    }

    public void initsr() {
        fragment.mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // A refresh restarts paging at page 1 and re-runs location, which in turn reloads
                // the content.
                fragment.page = 1;

                fragment.getLocation();
            }
        });
        fragment.mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more leaves the page value to initReference.
                fragment.initReference();
            }
        });
    }


    /**
     * Shows the current address, then posts the located city and district names to the positioning
     * endpoint without a loading indicator.
     */
    public void TestForLocationInterface() {

        fragment.homediqu.setText(PublicData.DQDZ);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Name", PublicData.LOCATION_CITY);
            jsonObject.put("fullName", PublicData.POSITION_REGION);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        fragment.postNoLoading(jsonObject, ConstantUtil.API_POSITIONING, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                dingweiBean = gson.fromJson(data, DingweiBean.class);
                // "100000" is the default city id; it is replaced only when the response carries a
                // non-empty cityid.
                PublicData.CITY_ID = "100000";
                if (dingweiBean.getData() != null) {

                    code = dingweiBean.getData().getCityid();
                    areaName = dingweiBean.getData().getAreaName();
                    if (dingweiBean.getData().getCityid() != null && !dingweiBean.getData().getCityid().isEmpty()) {
                        PublicData.CITY_ID = dingweiBean.getData().getCityid();
                        PublicData.CITY_AREA = dingweiBean.getData().getAreaName();
                        PublicData.CITY_ID_DINGWEI = dingweiBean.getData().getCityid();
                    } else {
                        PublicData.CITY_ID = "100000";
                    }

                    if (PublicData.AREANAME == null) {
                        if (code != null) {
                            if (code.isEmpty()) {
                            }
                        }

                    }

                } else {
                    PublicData.CITY_ID = "100000";
                    // With no data in the response, the header falls back to the country-level
                    // label.
                    fragment.homediqu.setText("中国");
                }


                // Posted after every successful response, including one with no data; a failure
                // posts nothing.
                EventBus.getDefault().post(new SXTDZYDZEvent());

            }

            @Override
            public void onFailure(String errorData) {


            }
        });
    }

    public void initFenlei() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment.mFenleiRv.setLayoutManager(linearLayoutManager);
        // Category chips are a horizontal list over the tag list in tdBean.
        adapterFenlei = new BaseQuickAdapter<TDBean.DataBean.TagBean, BaseViewHolder>(R.layout.item_fenlei, fragment.tdBean.getData().getTag()) {
            @Override
            protected void convert(BaseViewHolder helper, TDBean.DataBean.TagBean item) {
                ImageView iv = helper.getView(R.id.iv);
                GlideUtils.load(fragment.getContext(), item.getTagIcon(), iv);
                helper.setText(R.id.tv_fenlei, item.getTagName());
                TextView tv = helper.getView(R.id.tv_fenlei);

                // The chip whose id equals the fragment's selected tagid is drawn red, all others
                // black.
                if (fragment.tagid.equals(item.getTagId())) {
                    tv.setTextColor(Color.RED);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

                // When tagid is "100", the first chip is also drawn red.
                if(fragment.tagid.equals("100")){
                    if (helper.getAdapterPosition() == 0) {
                        tv.setTextColor(Color.RED);
                    }
                }

            }
        };
        adapterFenlei.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a chip changes the filter and reloads from page 1.
                fragment.tagid = fragment.tdBean.getData().getTag().get(position).getTagId();
                fragment.page=1;
                fragment.initReference();
            }
        });
        fragment.mFenleiRv.setAdapter(adapterFenlei);
    }

    public void initXindian() {
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(fragment.getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment.mXindianRv.setLayoutManager(linearLayoutManager2);

        // New-shop cards are a horizontal list over the latest-shop entries in tdBean.
        adapterXindian = new BaseQuickAdapter<TDBean.DataBean.HomePageBean, BaseViewHolder>(R.layout.item_xindian, fragment.tdBean.getData().getLatestShop()) {
            @Override
            protected void convert(BaseViewHolder helper, TDBean.DataBean.HomePageBean item) {

                ImageView iv = helper.getView(R.id.iv);
                // bannerPic holds comma-separated image addresses; only the first is shown on the
                // card.
                String str[] = item.getBannerPic().split(",");
                GlideUtils.load(fragment.getContext(), str[0], iv);
                helper.setText(R.id.tv_name, item.getAccountName());

                // Spacer views depend on position: the last card shows the right spacer and hides
                // the middle one, middle cards show only the middle spacer.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.tv_padding_left).setVisibility(View.VISIBLE);
                } else if (helper.getAdapterPosition() == fragment.tdBean.getData().getLatestShop().size() - 1) {
                    helper.getView(R.id.tv_padding_right).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_padding_zhong).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_padding_zhong).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_padding_right).setVisibility(View.GONE);
                    helper.getView(R.id.tv_padding_left).setVisibility(View.GONE);
                }
            }
        };
        adapterXindian.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                fragment.startActivity(new Intent(fragment.getActivity(), XDSJActivity.class));
                // Passing 0 for both animations opens the shop screen with no transition.
                fragment.getActivity().overridePendingTransition(0, 0);
            }
        });
        fragment.mXindianRv.setAdapter(adapterXindian);
    }

    /**
     * Toggles the follow state: a current type of "0" sends "1", anything else sends "0".
     */
    public void guanzhu(String type, String accountid, final int position) {
        final String finalType;
        if (type.equals("0"))
            finalType = "1";
        else
            finalType = "0";
        JSONObject jsonObject = new JSONObject();
        // User type "1" sends its own user id, type "2" its bound user id; any other type sends an
        // empty object.
        if (fragment.getUserInfo().getUserType().equals("1")) {
            try {
                jsonObject.put("userid", fragment.getUserInfo().getUserid());
                jsonObject.put("accountId", accountid);
                jsonObject.put("type", finalType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (fragment.getUserInfo().getUserType().equals("2")) {
            try {
                jsonObject.put("userid", fragment.getUserInfo().getBindUserId());
                jsonObject.put("accountId", accountid);
                jsonObject.put("type", finalType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        fragment.post(jsonObject, ConstantUtil.API_GUANZHU, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                GuanzhuBean guanzhuBean = gson.fromJson(data, GuanzhuBean.class);
                // Shows the server's message text, then looks up the shop at the given position in
                // homePageBeans.
                fragment.toast(guanzhuBean.getData());
                String accountId = fragment.homePageBeans.get(position).getAccountId();
                // Listeners get the account id and the newly sent follow state; a failure posts
                // nothing.
                EventBus.getDefault().post(new SXTDGZEvent(accountId, finalType));
            }


            @Override
            public void onFailure(String errorData) {


            }
        });
    }


}
