/*
 * Shows the shop-visit home screen: a pull-to-refresh list of shops under a header of banner,
 * category list and new-shop list, filled one page at a time from the API_TDSY endpoint.
 * onCreateView builds the views and the adapter and hands the header and refresh setup to a
 * TDManager. It then either seeks a location fix first (when PublicData.POSITION_REGION is empty)
 * or loads at once; both paths end in initReference plus TDManager.TestForLocationInterface. Each
 * response replaces or extends homePageBeans, which backs the adapter. EventBus events update
 * follow states in place, or reload from page one after a region change.
 */
package com.qualetix.zxsj.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualetix.zxsj.event.SXTDDZEvent;
import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.event.ZheZhaoEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.DingweiBean;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.TDBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.search.SousuoTDActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 探店主界面 除了tab
 */

public class TanDianFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 下拉刷新模块
     */
    SmartRefreshLayout mSr;
    /**
     * 定位
     */
    public AMapLocationClientOption mLocationOption = null; //捕获定位传递定位参数
    /**
     * Created anew on each getLocation call and set up for a single fix.
     */
    public AMapLocationClient mLocationClient = null; //捕获定位对象
    private RxPermissions mRxPermissions; //请求权限

    /**
     * Built in onCreateView with this fragment, before any request goes out. It receives the
     * header setup calls (initBanner, initFenlei, initXindian), the refresh-layout setup and the
     * follow requests, so it must exist before initReference's response arrives.
     */
    TDManager tdManager;//管理类
    /**
     * 总控制
     */
    RecyclerView mRv;
    /**
     * 头布局
     */
    Banner banner;
    ImageView mIv;
    RecyclerView mFenleiRv;
    LinearLayout mGengduoLl;
    RecyclerView mXindianRv;
    ImageView mDiquImgHome;
    TextView homediqu;
    TextView mSousuoEt;
    RelativeLayout mSousuoRl;
    RelativeLayout rl_xd;
    RelativeLayout mToolbarDownRl;
    YNDialog ynDialog;
    /**
     * Inflated in initRVView and added as the adapter's header, so adapter positions run one ahead
     * of indexes into homePageBeans.
     */
    View headView;
    ImageView mBgIv;
    /**
     * Sent unchanged as the tagid field of every home-page request.
     */
    String tagid = "100";

    /**
     * 基本参数
     */
    int page = 1;
    /**
     * Stays true until the first successful response for this view. onCreateView sets it again, so
     * a recreated view builds its header widgets again.
     */
    boolean isFirstLoad = true;
    /**
     * Backs the adapter. Page 1 replaces it with the response's list, later pages append to it,
     * and the follow event and item clicks read from it.
     */
    List<TDBean.DataBean.HomePageBean> homePageBeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    private DingweiBean dingweiBean;

    /**
     * Last parsed response, replaced on every success.
     */
    TDBean tdBean;

    /**
     * Attaches an empty argument Bundle; this class reads no arguments from it.
     */
    public static TanDianFragment newInstance() {
        Bundle args = new Bundle();
        TanDianFragment fragment = new TanDianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tandian, container, false);
        isFirstLoad = true;
        tdManager = new TDManager(this);
        initView();
        initRV();
        tdManager.initJianBian();
        // mWait is given 2000 and a callback that posts ZheZhaoEvent. Each response, success or
        // failure, posts the same event again through mWait with 300.
        mWait(2000, new MyOnNext() {
            @Override
            public void onNext(String s) {
                EventBus.getDefault().post(new ZheZhaoEvent());
            }
        });
        tdManager.initsr();
        // With no stored district, a fix is sought first and the request waits for it. Otherwise
        // the coordinates already in PublicData are used straight away.
        if (StringUtils.isNullEmpty(PublicData.POSITION_REGION)) {
            if (mRxPermissions == null) {
                mRxPermissions = new RxPermissions(getActivity());
            }
            mRxPermissions.request("android.permission.ACCESS_FINE_LOCATION")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // Both outcomes call getLocation, so a fix is attempted whether or not
                            // the permission was granted.
                            if (granted) {
                                getLocation();
                            } else {
                                getLocation();
                            }
                        }
                    });
        } else {
            initReference();
            tdManager.TestForLocationInterface();
        }
        return view;
    }

    /**
     * 定位方法
     */
    public void getLocation() {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        mLocationClient = new AMapLocationClient(Objects.requireNonNull(getActivity()).getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.d("xxx", "aMapLocation onLocationChanged: " + aMapLocation.getDistrict());
                // Only a fix with error code 0 is stored; a failed one leaves the previous values.
                if (aMapLocation.getErrorCode() == 0) {
                    PublicData.LOCATION_LAT = aMapLocation.getLatitude();
                    PublicData.LOCATION_LNG = aMapLocation.getLongitude();
                    PublicData.LOCATION_CITY = aMapLocation.getCity();
                    PublicData.POSITION_REGION = aMapLocation.getDistrict();
                    PublicData.DQDZ = aMapLocation.getAoiName();
                }
                // Runs for failed fixes too, so the page still loads using whatever coordinates
                // PublicData already held.
                initReference();
                tdManager.TestForLocationInterface();
            }
        };
        // One fix only, so the listener fires once per getLocation call. stopLocation before
        // startLocation ends any request still running on this client.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    private void initView() {
        mRv = findViewById(R.id.rv);
        mSr = findViewById(R.id.sr);
        mDiquImgHome = findViewById(R.id.home_diqu_img);
        homediqu = findViewById(R.id.home_diqu);
        mIv = findViewById(R.id.iv);
        mSousuoEt = findViewById(R.id.et_sousuo);
        mSousuoRl = findViewById(R.id.rl_sousuo);
        mToolbarDownRl = findViewById(R.id.rl_toolbar_down);
        mBgIv = findViewById(R.id.iv_bg);

        homediqu.setOnClickListener(this);
        mSousuoEt.setOnClickListener(this);
    }

    private void initRVView() {
        headView = View.inflate(getContext(), R.layout.head_tandian, null);
        banner = headView.findViewById(R.id.banner);
        mFenleiRv = headView.findViewById(R.id.rv_fenlei);
        mGengduoLl = headView.findViewById(R.id.ll_gengduo);
        mXindianRv = headView.findViewById(R.id.rv_xindian);
        rl_xd = headView.findViewById(R.id.rl_xd);
        rl_xd.setOnClickListener(this);
    }

    /**
     * 请求探店首页数据
     */
    public void initReference() {
        JSONObject params = new JSONObject();
        try {
            params.put("latitude", PublicData.LOCATION_LAT);
            params.put("longitude", PublicData.LOCATION_LNG);
            // isYonghu picks which id goes in the request: the account's own user id in one case,
            // the bound user id in the other.
            if (isYonghu()) {
                params.put("userid", getUserInfo().getUserid());
            } else {
                params.put("userid", getUserInfo().getBindUserId());
            }
            // page starts at 1 and grows only after a non-empty page. A JSONException skips the
            // remaining fields, and the request is still sent.
            params.put("page", page);
            params.put("tagid", tagid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(params, ConstantUtil.API_TDSY, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                // A response that comes after the fragment is detached has nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                mWait(300, new MyOnNext() {
                    @Override
                    public void onNext(String s) {
                        EventBus.getDefault().post(new ZheZhaoEvent());
                    }
                });
                // Both finish calls are made so that whichever gesture, refresh or load-more,
                // started this request is ended.
                mSr.finishLoadMore();
                mSr.finishRefresh();
                tdBean = new Gson().fromJson(s, TDBean.class);
                // The header widgets are built only on the first response for this view. Later
                // responses only refresh the category adapter and rebuild the new-shop list.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            tdManager.initBanner();
                            tdManager.initFenlei();
                            tdManager.initXindian();
                        } else {
                            tdManager.adapterFenlei.notifyDataSetChanged();
                            tdManager.initXindian();
                        }

                    }
                });
                // Paging trace: page 1 with 10 shops makes homePageBeans that list and sets page
                // to 2. A second call with 10 more grows it to 20 and sets page to 3. An empty
                // result stops load-more and leaves page unchanged; on page 1 it also clears the
                // list so the empty view shows.
                if (tdBean.getData().getHomePage() != null && tdBean.getData().getHomePage().size() > 0) {
                    if (page == 1) {
                        homePageBeans = tdBean.getData().getHomePage();
                    } else {
                        homePageBeans.addAll(tdBean.getData().getHomePage());
                    }
                    adapter.setNewData(homePageBeans);
                    page++;
                } else {
                    if (page == 1) {
                        homePageBeans = new ArrayList<>();
                    }
                    adapter.setNewData(homePageBeans);
                    mSr.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String s) {
                mWait(300, new MyOnNext() {
                    @Override
                    public void onNext(String s) {
                        EventBus.getDefault().post(new ZheZhaoEvent());
                    }
                });
                // A failure keeps page and the list as they were, so the next pull asks for the
                // same page again.
                mSr.finishLoadMore();
                mSr.finishRefresh();
            }
        });
    }

    private void initRV() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<TDBean.DataBean.HomePageBean, BaseViewHolder>(R.layout.item_tandian, homePageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TDBean.DataBean.HomePageBean item) {
                ImageView iv = helper.getView(R.id.iv);
                String bannerPic = item.getBannerPic();
                // bannerPic is a comma-separated list of image URLs, and only the first is loaded
                // into the item image.
                String[] images = bannerPic.split(",");
                Context context = TanDianFragment.this.getContext();
                GlideUtils.load(context, images[0], iv);
                // The score text is set only when the item has a score, and cleared otherwise.
                if (!StringUtils.isNullEmpty(item.getScore())) {
                    helper.setText(R.id.tv_pingfen, item.getScore());
                } else {
                    helper.setText(R.id.tv_pingfen, "");
                }
                helper.setText(R.id.tv_name, item.getAccountName()).setText(R.id.tv_renjun, item.getAveragePrice()).setText(R.id.tv_juli, item.getDistance());
                TextView tv_guanzhu = helper.getView(R.id.tv_guanzhu);
                // Concern values other than "0" and "1" leave the text and background from the
                // holder's last binding, since holders are reused.
                switch (item.getConcern()) {
                    case "0":
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.mipmap.jgzt);
                        break;
                    case "1":
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.mipmap.ygzt);
                        break;
                }
                tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Following is sent at once, while unfollowing asks for confirmation
                        // first. The position passed is the adapter position minus 1, which
                        // removes the header's offset.
                        if (item.getConcern().equals("0")) {
                            tdManager.guanzhu(item.getConcern(), item.getAccountId(), helper.getAdapterPosition() - 1);
                        } else {
                            ynDialog = new YNDialog(TanDianFragment.this.getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_quxiao:
                                            ynDialog.dismiss();
                                            break;
                                        case R.id.tv_queding:
                                            tdManager.guanzhu(item.getConcern(), item.getAccountId(), helper.getAdapterPosition() - 1);
                                            ynDialog.dismiss();
                                            break;
                                    }
                                }
                            }, "确定取消关注？");
                            ynDialog.show();
                        }
                    }
                });
                helper.getView(R.id.iv_zhuanfa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares the shop's web URL with its name, face image and a fixed
                        // description. The share panel lists WeChat, WeChat Moments, QQ, QZone and
                        // Sina.
                        UMWeb web = new UMWeb(item.getShopsUrl());
                        web.setTitle(item.getAccountName());
                        web.setThumb(new UMImage(TanDianFragment.this.getActivity(), item.getFaceImg()));
                        web.setDescription("分享智慧 创造价值");
                        new ShareAction(TanDianFragment.this.getActivity()).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                                .setCallback(ShareUtils.getListener(TanDianFragment.this.getActivity()))
                                .open();
                    }
                });
            }
        };
        // setHeaderAndEmpty keeps the header shown together with the empty view, so the banner and
        // categories stay visible when no shops come back.
        adapter.setEmptyView(View.inflate(getContext(), R.layout.include_no_data_wrap, null));
        adapter.setHeaderAndEmpty(true);
        // headView must exist before addHeaderView, which is why initRVView is called here.
        initRVView();
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(getActivity(), DPXQActivity.class);
                // The click position is used as an index into homePageBeans directly.
                it.putExtra("data", homePageBeans.get(position).getAccountId());
                startActivity(it);
            }
        });
        mRv.setAdapter(adapter);
    }

    /**
     * 调用分享后返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can complete a share that went through
        // another app.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_diqu:
                startActivity(new Intent(getActivity(), TDDWActivity.class));
                break;
            case R.id.et_sousuo:
                // Request code 1. Its result reaches onActivityResult, which only forwards it to
                // the share SDK.
                startActivityForResult(new Intent(getActivity(), SousuoTDActivity.class), 1);
                break;
            case R.id.rl_xd:
                startActivity(new Intent(getActivity(), XDSJActivity.class));
                break;
        }
    }

    /**
     * 关注时接受关注结果
     */
    @Subscribe
    public void onEvent(SXTDGZEvent event) {
        // Every item whose account id matches gets the new concern value, which also covers a shop
        // listed more than once. setNewData then rebinds the list.
        for (TDBean.DataBean.HomePageBean homePageBean : homePageBeans) {
            if (homePageBean.getAccountId().equals(event.getAid())) {
                homePageBean.setConcern(event.getFinalType());
            }
        }
        adapter.setNewData(homePageBeans);
    }

    @Subscribe
    public void onEvent(SXTDDZEvent event) {
        tdManager.TestForLocationInterface();
        // page goes back to 1 before the request, so the response replaces the list instead of
        // appending to it.
        page = 1;
        initReference();
        Logger.t("dingwei").i(event.getRegeocodeResult().getRegeocodeAddress().getDistrict());
    }
}
