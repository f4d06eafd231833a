/*
 * Shows one shop's detail page for the account id passed in the launching intent's "data" extra.
 * onCreate looks up views through the inner Manager and then posts the shop-info request. Its
 * success callback stores the parsed ShopInfoBean, fills the header, and only then builds the
 * six-tab pager, so the tab fragments can read the data through getShopInfoBean. Header taps go
 * through onClick to Manager methods for sharing, dialing, map navigation and following, and each
 * of these reads shopInfoBean. Following flips the stored concern flag, updates the button and
 * posts an SXTDGZEvent on the default EventBus.
 */
package com.qualetix.zxsj.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.ShopInfoBean;
import com.qualetix.zxsj.ui.shop.STab1Fargment;
import com.qualetix.zxsj.ui.shop.STab2Fargment;
import com.qualetix.zxsj.ui.shop.STab3Fargment;
import com.qualetix.zxsj.ui.shop.STab4Fargment;
import com.qualetix.zxsj.ui.shop.STab5Fargment;
import com.qualetix.zxsj.ui.shop.STab6Fragment;
import com.qualetix.zxsj.utils.DHUtils;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.widget.dialog.ChooseListDialog;
import com.qualetix.zxsj.widget.dialog.ChooseMapDialog;
import com.qualetix.zxsj.widget.dialog.YNDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop detail screen: a header filled from the shop-info request and six tabs. Click actions
 * other than back read shopInfoBean, so they do nothing until initJJ has succeeded.
 */
public class DPXQActivity extends BaseVideoActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate, so it refers to the most recently created screen.
     */
    public static DPXQActivity instance;
    private XTabLayout mXTablayout;
    private ViewPager mVp;
    /**
     * Tab labels by position. getPageTitle returns title[i] for supportFragments.get(i), so this
     * order must match the add order in initVp (Tab1, Tab5, Tab6, Tab2, Tab3, Tab4).
     */
    String[] title = {"简介", "商品", "视频", "红包", "领券", "评价"};

    private ImageView mShareIv;

    /**
     * Returns the screen last set in onCreate, or null if none has been created in this process.
     */
    public static DPXQActivity getInstance() {
        return instance;
    }


    private ImageView mHeadIv;

    private TextView mDizhiTv, mGuanzhuTv;

    private STab1Fargment sTab1Fargment;
    private STab4Fargment sTab4Fargment;
    private STab3Fargment sTab3Fargment;
    private STab2Fargment sTab2Fargment;

    /**
     * Filled by initVp and backs the pager adapter; its size is the page count.
     */
    List<Fragment> supportFragments = new ArrayList<>();
    Manager manager;
    /**
     * Stays null until the shop-info request succeeds, and onClick checks that null to tell
     * whether the data is in yet.
     */
    ShopInfoBean shopInfoBean;
    private ImageView mBgIv;
    private TextView mPeopleTv, mTitleTv;
    private STab5Fargment sTab5Fargment;
    private LinearLayout mPhoneLl;
    ChooseListDialog chooseListDialog;
    /**
     * Holds the "data" extra, which is null when the extra was absent; getAccountid maps that case
     * to an empty string.
     */
    String accountid = "";

    private LinearLayout mBottomLl;

    private ImageView mIvLeft;
    private RelativeLayout mRoot;
    private LinearLayout mTopLl, mNameLl;
    private TextView mNameTv;
    private STab6Fragment sTab6Fargment;
    private ImageView mIv1;
    private LinearLayout mRightLl;
    private RelativeLayout mToolbar;
    YNDialog ynDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpxq);


        manager = new Manager();
        accountid = getIntent().getStringExtra("data");
        instance = this;
        // initView must run first: the transparent status bar uses mTopLl, and the request
        // callbacks write to views it looks up. The tabs are built once the shop info is in,
        // since they read getShopInfoBean().
        manager.initView();
        setChenjinTransparent(mTopLl);
        manager.initJJ();


    }

    @Override
    public void onClick(View v) {
        // Until initJJ succeeds, every click except back returns here, so the Manager actions
        // below can use shopInfoBean without null checks.
        if (shopInfoBean == null && v.getId() != R.id.left_iv) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_share:
                manager.share();
                break;
            case R.id.ll_phone:
                manager.phone();

                break;
            case R.id.tv_dizhi:
                manager.daohang();
                break;
            case R.id.tv_guanzhu:

                manager.guanzhuClick();


                break;
        }
    }

    ChooseMapDialog chooseMapDialog;

    class Manager {
        /**
         * Builds the request body from accountid, the viewer id and the current city code.
         * isYonghu selects userid, otherwise the bound user id is sent. A JSONException is only
         * printed, and the body is posted with whatever was put before it.
         */
        void initJJ() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accountid", getIntent().getStringExtra("data"));
                if (isYonghu()) {
                    jsonObject.put("userid", getUserInfo().getUserid());
                } else {
                    jsonObject.put("userid", getUserInfo().getBindUserId());

                }
                jsonObject.put("code", PublicData.CITY_ID);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(jsonObject, ConstantUtil.API_dpjj, new MyOnNext2() {
                @Override
                public void onSuccess(String response) {
                    // Stored before initData and initVp run, because both read it and the tab
                    // fragments fetch it through getShopInfoBean.
                    shopInfoBean = new Gson().fromJson(response, ShopInfoBean.class);
                    mPeopleTv.setText(shopInfoBean.getData().getNumber());
                    // mRoot is made visible on both outcomes, so the page is shown once the
                    // request ends either way.
                    mRoot.setVisibility(View.VISIBLE);
                    initData();
                    initVp();
                }

                @Override
                public void onFailure(String status) {
                    // On failure shopInfoBean stays null and no tabs are built; the toolbar gets a
                    // solid color instead. onClick then ignores everything but back.
                    mRoot.setVisibility(View.VISIBLE);
                    mToolbar.setBackgroundColor(Color.parseColor("#FF6600"));
                }
            });

        }

        void initData() {

            mNameTv.setText(shopInfoBean.getData().getAccountName());
            GlideUtils.loadHead(DPXQActivity.this, shopInfoBean.getData().getFaceImg(), mHeadIv);

            mDizhiTv.setText(shopInfoBean.getData().getAddress());
            // Only "0" and "1" change the follow button; any other value leaves the layout's
            // default text and background.
            switch (shopInfoBean.getData().getConcern()) {
                case "0":
                    mGuanzhuTv.setText("+关注");
                    mGuanzhuTv.setBackgroundResource(R.mipmap.jgzt);

                    break;
                case "1":
                    mGuanzhuTv.setText("已关注");
                    mGuanzhuTv.setBackgroundResource(R.mipmap.ygzt);
                    break;
            }


            String s = shopInfoBean.getData().getBannerPic();
            // The first comma-separated entry becomes the background, so "a.jpg,b.jpg" loads
            // "a.jpg". split drops trailing empty strings, so a length of 0 occurs only for input
            // made of commas alone, such as ",,".
            String[] split = s.split(",");
            if (split.length == 0) {
                GlideUtils.load(DPXQActivity.this, "", mBgIv);
            } else {
                GlideUtils.load(DPXQActivity.this, split[0], mBgIv);

            }

        }

        void initVp() {


            // Each fragment is created only when its field is still null, so an instance already
            // held is reused.
            if (sTab1Fargment == null) {
                sTab1Fargment = STab1Fargment.newInstance();
            }
            if (sTab5Fargment == null) {
                sTab5Fargment = STab5Fargment.newInstance();
            }
            if (sTab6Fargment == null) {
                sTab6Fargment = STab6Fragment.newInstance();
            }
            if (sTab2Fargment == null) {
                sTab2Fargment = STab2Fargment.newInstance();
            }
            if (sTab3Fargment == null) {
                sTab3Fargment = STab3Fargment.newInstance();
            }
            if (sTab4Fargment == null) {
                sTab4Fargment = STab4Fargment.newInstance();
            }

            // Appends without clearing, so the list holds six entries only if this runs once per
            // screen; initJJ is called only from onCreate.
            supportFragments.add(sTab1Fargment);
            supportFragments.add(sTab5Fargment);
            supportFragments.add(sTab6Fargment);
            supportFragments.add(sTab2Fargment);
            supportFragments.add(sTab3Fargment);
            supportFragments.add(sTab4Fargment);
            // getItem returns the prebuilt instances rather than creating new ones, so the sTab
            // fields refer to the fragments the pager shows.
            FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {

                    return supportFragments.get(position);
                }


                @Override
                public int getCount() {

                    return supportFragments.size();
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return title[position];
                }
            };

            // With six pages, a limit of 6 keeps every page attached once it is created, so
            // switching tabs does not rebuild fragments.
            mVp.setOffscreenPageLimit(6);
            mVp.setAdapter(fragmentStatePagerAdapter);

            initTab();
        }

        void initTab() {
            // Takes the tab labels from the adapter's getPageTitle, so the adapter must be set
            // before this call.
            mXTablayout.setupWithViewPager(mVp);
        }

        /**
         * Registers this activity as the click listener on the back, follow, phone, share, address
         * and name views; the ids switched on in onClick must match these.
         */
        void initView() {
            mIvLeft = findViewById(R.id.left_iv);
            mIvLeft.setOnClickListener(DPXQActivity.this);


            mHeadIv = findViewById(R.id.iv_head);
            mGuanzhuTv = findViewById(R.id.tv_guanzhu);
            mGuanzhuTv.setOnClickListener(DPXQActivity.this);

            mPhoneLl = findViewById(R.id.ll_phone);
            mPhoneLl.setOnClickListener(DPXQActivity.this);

            mVp = findViewById(R.id.vp);
            mXTablayout = findViewById(R.id.xTablayout);
            mBottomLl = findViewById(R.id.ll_bottom);


            mToolbar = findViewById(R.id.toolbar);
            mTitleTv = findViewById(R.id.tv_title);
            mRightLl = findViewById(R.id.ll_right);
            mIv1 = findViewById(R.id.iv1);
            mTopLl = findViewById(R.id.ll_top);

            mNameTv = findViewById(R.id.tv_name);
            mPeopleTv = findViewById(R.id.tv_people);
            mShareIv = findViewById(R.id.iv_share);
            mShareIv.setOnClickListener(DPXQActivity.this);

            mDizhiTv = findViewById(R.id.tv_dizhi);
            mBgIv = findViewById(R.id.iv_bg);
            mRoot = findViewById(R.id.root);
            mDizhiTv.setOnClickListener(DPXQActivity.this);

            mNameLl = findViewById(R.id.ll_name);
            mNameLl.setOnClickListener(DPXQActivity.this);
        }


        void daohang() {

            // A new dialog is built on each tap, and it is shown only if at least one map app is
            // found.
            chooseMapDialog = new ChooseMapDialog(DPXQActivity.this);
            RecyclerView rv = chooseMapDialog.findViewById(R.id.rv);
            TextView tvQuxiao = chooseMapDialog.findViewById(R.id.tv_quxiao);
            TextView title = chooseMapDialog.findViewById(R.id.tv_title);
            title.setText("导航到" + shopInfoBean.getData().getAccountName());
            tvQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseMapDialog.dismiss();
                }
            });
            // One option is added per installed app, in a fixed order. The labels double as the
            // switch keys in onItemClick, so both places must spell them identically.
            final List<String> list = new ArrayList<>();
            if (DHUtils.isGdMapInstalled()) {
                list.add("高德地图");
            }
            if (DHUtils.isTencentMapInstalled()) {
                list.add("腾讯地图");

            }
            if (DHUtils.isBaiduMapInstalled()) {
                list.add("百度地图");
            }
            // With no map app installed, the user gets a toast and the method returns before the
            // dialog is shown.
            if (list.size() == 0) {
                toast("您没有安装地图软件");
                return;

            }
            BaseQuickAdapter<String, BaseViewHolder> mQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_map, list) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv, item);
                    TextView line = helper.getView(R.id.tv_line);
                    // The divider is hidden for the last row only; with two apps, row 1 has no
                    // divider.
                    if (helper.getAdapterPosition() == list.size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                }
            };
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (list.get(position)) {
                        case "高德地图":
                            // Installation is checked again at tap time. If the app is gone,
                            // nothing launches, but the dialog still closes.
                            if (DHUtils.isGdMapInstalled()) {
                                // Latitude and longitude arrive as strings, and parseDouble throws
                                // on null or non-numeric text. The converted pair is passed as
                                // doubles[1] then doubles[0], after the start point taken from
                                // PublicData.
                                double[] doubles = DHUtils.bdToGaoDe(Double.parseDouble(shopInfoBean.getData().getLatitude()), Double.parseDouble(shopInfoBean.getData().getLongitude()));
                                DHUtils.openGaoDeNavi(DPXQActivity.this, PublicData.LOCATION_LAT, PublicData.LOCATION_LNG, PublicData.DQDZ, doubles[1], doubles[0], shopInfoBean.getData().getAccountName());
                            }
                            break;
                        case "腾讯地图":
                            if (DHUtils.isTencentMapInstalled()) {
                                double[] doubles = DHUtils.bdToGaoDe(Double.parseDouble(shopInfoBean.getData().getLatitude()), Double.parseDouble(shopInfoBean.getData().getLongitude()));
                                DHUtils.openTencentMap(DPXQActivity.this, PublicData.LOCATION_LAT, PublicData.LOCATION_LNG, PublicData.DQDZ, doubles[1], doubles[0], shopInfoBean.getData().getAccountName());


                            }
                            break;
                        case "百度地图":
                            if (DHUtils.isBaiduMapInstalled()) {
                                double[] doubles = DHUtils.bdToGaoDe(Double.parseDouble(shopInfoBean.getData().getLatitude()), Double.parseDouble(shopInfoBean.getData().getLongitude()));
                                DHUtils.openBaiDuNavi(DPXQActivity.this, PublicData.LOCATION_LAT, PublicData.LOCATION_LNG, PublicData.DQDZ, doubles[1], doubles[0], shopInfoBean.getData().getAccountName());
                            }
                            break;
                    }
                    // Runs after every branch, including when the chosen app was not launched.
                    chooseMapDialog.dismiss();
                }
            });


            rv.setLayoutManager(new LinearLayoutManager(DPXQActivity.this));
            rv.setAdapter(mQuickAdapter);
            chooseMapDialog.show();


        }

        void guanzhuClick() {
            // Following needs no confirmation. Any concern value other than "0" leads to the
            // yes/no dialog first.
            if (shopInfoBean.getData().getConcern().equals("0")) {
                guanzhu(shopInfoBean.getData().getConcern());
            } else {
                ynDialog = new YNDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_queding:
                                // Reads concern at confirm time; it still holds the pre-toggle
                                // value, because guanzhu changes it only on success.
                                guanzhu(shopInfoBean.getData().getConcern());
                                ynDialog.dismiss();
                                break;
                            case R.id.tv_quxiao:
                                ynDialog.dismiss();
                                break;
                        }

                    }
                }, "确定取消关注？");
                ynDialog.show();
            }
        }

        public void guanzhu(String Concern) {
            final String finalType;
            // The requested state is the opposite of the current one: "0" becomes "1", and any
            // other value, "1" included, becomes "0".
            if (Concern.equals("0")) {
                finalType = "1";
            } else {
                finalType = "0";
            }
            JSONObject jsonObject = new JSONObject();
            // User type "1" sends its own userid and type "2" sends its bound user id; for any
            // other type the body is posted empty.
            if (getUserInfo().getUserType().equals("1")) {
                try {
                    jsonObject.put("userid", getUserInfo().getUserid());
                    jsonObject.put("accountId", shopInfoBean.getData().getAccountId());
                    jsonObject.put("type", finalType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getUserInfo().getUserType().equals("2")) {
                try {
                    jsonObject.put("userid", getUserInfo().getBindUserId());
                    jsonObject.put("accountId", shopInfoBean.getData().getAccountId());
                    jsonObject.put("type", finalType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            post(jsonObject, ConstantUtil.API_GUANZHU, new MyOnNext2() {
                @Override
                public void onSuccess(String response) {
                    // Broadcasts the account id and the new state to EventBus subscribers before
                    // the response body is parsed.
                    EventBus.getDefault().post(new SXTDGZEvent(shopInfoBean.getData().getAccountId(), finalType));


                    GuanzhuBean guanzhuBean = new Gson().fromJson(response, GuanzhuBean.class);
                    toast(guanzhuBean.getData());
                    // concern is kept in step so the next tap asks for the opposite again.
                    shopInfoBean.getData().setConcern(finalType);
                    // Button text and background follow the requested state, using the same
                    // mapping as initData.
                    switch (finalType) {
                        case "0":
                            mGuanzhuTv.setText("+关注");
                            mGuanzhuTv.setBackgroundResource(R.mipmap.jgzt);

                            break;
                        case "1":
                            mGuanzhuTv.setText("已关注");
                            mGuanzhuTv.setBackgroundResource(R.mipmap.ygzt);
                            break;
                    }


                }

                // On failure neither concern nor the button changes, so both still show the old
                // state.
                @Override
                public void onFailure(String status) {

                }
            });

        }

        public void phone() {


            // A missing or empty contact string shows a toast instead of the dialog.
            if (!StringUtils.isNullEmpty(shopInfoBean.getData().getContactWay())) {
                chooseListDialog = new ChooseListDialog(DPXQActivity.this);
                RecyclerView rv = chooseListDialog.findViewById(R.id.rv);
                TextView tvQuxiao = chooseListDialog.findViewById(R.id.tv_quxiao);
                tvQuxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseListDialog.dismiss();
                    }
                });

                final List<String> list = new ArrayList<>();
                String s = shopInfoBean.getData().getContactWay();
                // Each comma-separated entry becomes one row; "123,456" gives two rows.
                String[] split = s.split(",");
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }

                BaseQuickAdapter<String, BaseViewHolder> mQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phone, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv, item);
                    }
                };
                mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + list.get(position));
                        intent.setData(data);
                        startActivity(intent);
                        chooseListDialog.dismiss();
                    }
                });

                rv.setLayoutManager(new LinearLayoutManager(DPXQActivity.this));
                rv.setAdapter(mQuickAdapter);

                chooseListDialog.show();
            } else {
                toast("没有联系方式");
            }
        }

        public void share() {
            // Shares the shop URL with the shop name as title and its face image as thumbnail. The
            // panel lists five targets and reports results through ShareUtils.getListener.
            UMWeb web = new UMWeb(shopInfoBean.getData().getShopsUrl());
            web.setTitle(shopInfoBean.getData().getAccountName());//标题
            web.setThumb(new UMImage(DPXQActivity.this, shopInfoBean.getData().getFaceImg()));  //缩略图
            web.setDescription("分享智慧 创造价值");
            new ShareAction(DPXQActivity.this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                    .setCallback(ShareUtils.getListener(DPXQActivity.this)).open();
        }


    }

    //友盟分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, so share callbacks arrive after the user returns
        // from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns null before the shop-info request succeeds; the tab fragments are created only after
     * it is set.
     */
    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public String getAccountid() {
        // getStringExtra returns null for a missing extra, so callers get an empty string instead.
        return accountid == null ? "" : accountid;
    }
}
