/*
 * Drives a home screen. It locates the device, turns that position into a city id through a server
 * call, then loads a paged feed of question and video posts for the selected category tab and
 * city. Results fill a list header (banner, marquee, a horizontal "newest" strip and a category
 * row) and a vertical list whose video rows autoplay near the middle of the screen. Shared state
 * lives in PublicData (city id, area names, coordinates) and in the page, tagid and pos fields,
 * which callers set before initReference. initView must run before initHeadView, and initHeadView
 * before initAdater; horizontalAdater and initAdater must both run before the first feed response
 * arrives.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualetix.zxsj.event.SXTDGZEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.DingweiBean;
import com.qualetix.zxsj.model.bean.HomeBean;
import com.qualetix.zxsj.model.bean.HomeitemBean;
import com.qualetix.zxsj.model.bean.MsgstateBean;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.BofangliangBean;
import com.qualetix.zxsj.net.bean.GuanzhuBean;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.answer.QualetixAnswerActivity;
import com.qualetix.zxsj.ui.answer.NewdataActivity;
import com.qualetix.zxsj.ui.base.adapter.BaseRecyclerAdapter;
import com.qualetix.zxsj.ui.base.adapter.RecyclerViewHolder;
import com.qualetix.zxsj.ui.my.SPXQActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ScrollCalculatorHelper;
import com.qualetix.zxsj.utils.ShareUtils;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.StandardGSYVideoPlayer;
import com.qualetix.zxsj.zxsj.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeManager {
    public static final String TAG = "RecyclerView2List";
    View mainView;
    public AMapLocationClientOption mLocationOption = null;  //声明mLocationOption对象
    public AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象

    HomeFragment f;
    Banner banner;  //轮播图
    private ImageView iv_bg;

    RecyclerView mFenleiRv;
    List<HomeBean.DataBean.TagBean> mtag;
    BaseQuickAdapter adapterFenlei;
    /**
     * True until the first successful feed response. That response builds the category row and the
     * banner, and setDefaultIcon then clears the flag, so later responses only refresh data.
     */
    boolean ONE_LOAD_TABLAYOUT = true;
    List<HomeBean.DataBean.QuesairemainBean> mrecvle;
    View headView;

    List<String> list_img = new ArrayList<>();  //装图片地址的（banner用）
    /**
     * Feed page sent to the server. It starts at 1; a value of 1 replaces the lists, and anything
     * above 1 appends to them.
     */
    int page = 1;
    String resulthotaicityid;
    String resultdingweiid;
    String resultid;

    IndexListAdapter indexListAdapter;
    String result;
    String name;
    String timu;
    String thumbnalis;
    private HomeBean homebean;
    List<HomeBean.DataBean.DistrictImgBean> mlunbotu;
    MsgstateBean msgstateBean;
    RecyclerView recyclerViewho;
    List<HomeBean.DataBean.NewestQuesairemainBean> mrecvle_h;
    String choice;
    TextView mCancel;
    TextView mOutlogin;
    String questionState;
    HomeitemBean homeitemBean;
    int pos;

    ImageView homeimg;
    TextView homediqu;
    ImageView homemsg;
    ImageView homecircle;
    RelativeLayout homerelative;
    SharedPreferences sharedPreferences;
    RecyclerView homerecycler;
    TextView cityquyu;
    private String code;
    List<String> list_item = new ArrayList<>();
    String anarl;
    int imageHeight;   //banner的高度
    LinearLayout ll_rob;  //抢答红包
    MarqueeView marqueeView; //走马灯
    /**
     * Sent with every feed request. The default "1" also makes the first tab render red before any
     * tab is tapped; a tab click replaces it with that tab's id.
     */
    private String tagid = "1";  //分类id
    LinearLayout root;
    /**
     * Running sum of vertical scroll deltas, used for the title bar fade. It resets to 0 whenever
     * the list can no longer scroll up.
     */
    int mDistanceY = 0;
    RelativeLayout relativeone;

    TextView newdatatimu;
    BaseQuickAdapter<HomeBean.DataBean.QuesairemainBean,BaseViewHolder> mAdapter;
    BaseRecyclerAdapter<HomeBean.DataBean.NewestQuesairemainBean> mAdapterh;
    /**
     * Set back to true on every page-1 response. setBanner is only reached while
     * ONE_LOAD_TABLAYOUT is still true, so the banner images are built once.
     */
    boolean ONE_LOAD_BANNER = true;  //默认一开始成立
    SmartRefreshLayout smartrefreshlayout;
    String quesAireMainId;

    String subTitle;
    String subTitle1;
    String subTitles;

    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Checked by the list scroll listener; while true, the autoplay helper receives no scroll
     * updates.
     */
    boolean mFull = false;

    RelativeLayout titlenetimu;
    RelativeLayout mLayoutZuixinRelative;

    RelativeLayout mSousuoRl;


    /**
     * Only stores f and the root view. No view is looked up until initView.
     */
    public HomeManager(HomeFragment f, View mainView) {
        this.f = f;
        this.mainView = mainView;
    }

    //    地区接口
    void TestForLocationInterface(final MyOnNext myOnNext) {
        // Posts the located city and district names, which the location listener writes to
        // PublicData, so the server can resolve a city id. On success the parsed response goes
        // through setDiQuInfo. On failure nothing happens, so myOnNext is never called and no
        // follow-up feed load starts.
        JSONObject object = new JSONObject();
        try {
            object.put("Name", PublicData.LOCATION_CITY);
            object.put("fullName", PublicData.POSITION_REGION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.API_POSITIONING, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                dingweiBean = gson.fromJson(t, DingweiBean.class);
                setDiQuInfo();  //设置城市信息
                // The area label is set before the callback runs.
                myOnNext.onNext("");     //先定位成功,再加载接口
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    /**
     * Last positioning response. setDiQuInfo reads it, so it must be assigned before that call.
     */
    private DingweiBean dingweiBean;
    /**
     * Area name from the last positioning response. Refresh and afterChangeDingwei compare the
     * picked city name against it to decide whether to show the city dialog.
     */
    private String areaName;

    /**
     * Applies the positioning response to PublicData and to the area label. With no data the label
     * shows "中国" and the server message is toasted; an empty city id also shows "中国"; a non-empty
     * id stores the id, the full area name and the located id. Every path resets page to 1 ahead
     * of the reload the caller starts.
     */
    private void setDiQuInfo() {
        // CITY_ID falls back to "100000" first. It keeps that value when the response has no data
        // or an empty city id; only a non-empty id replaces it. The id of a chosen area is kept.
        String chosen = PublicData.CITY_ID;
        PublicData.CITY_ID = "100000";
        if (dingweiBean.getData() == null) {
            PublicData.CITY_ID = "100000";
            page = 1;
            homediqu.setText("中国");
            ToastUtil.showShort(f.getContext(), dingweiBean.getMessage());
            return;
        }

        // code keeps the located city id for the dialog's confirm button, which copies it into
        // CITY_ID. areaName is kept for comparison with a picked city.
        code = dingweiBean.getData().getCityid();
        areaName = dingweiBean.getData().getAreaName();

        if (dingweiBean.getData().getCityid() == null || dingweiBean.getData().getCityid().isEmpty()) {
            homediqu.setText("中国");
            PublicData.CITY_ID = "100000";
            page = 1;
        } else {
            // CITY_AREA holds the full province-city-county name that the dialog and sxdz display.
            // CITY_ID_DINGWEI keeps the located id apart from CITY_ID, which afterChangeDingwei
            // can overwrite with a picked city.
            PublicData.CITY_ID = dingweiBean.getData().getCityid(); // 城市ID
            PublicData.CITY_AREA = dingweiBean.getData().getAreaName(); //包含省市县
            PublicData.CITY_ID_DINGWEI = dingweiBean.getData().getCityid(); // 城市ID
            page = 1;
        }
        // Once an area has been chosen (AREANAME set by the dialog or afterChangeDingwei), the
        // label keeps that name, and CITY_ID goes back to that area's id.
        if (PublicData.AREANAME!=null){
            PublicData.CITY_ID = chosen;
            homediqu.setText(PublicData.AREANAME);
            return;
        }
        // Reached only when no area has been chosen: a located id shows the located area name,
        // otherwise "中国".
        if (code == null || code.isEmpty()) {
            homediqu.setText("中国");
        } else {
            homediqu.setText(dingweiBean.getData().getAreaName());
        }
    }

    //    实例化控件
    void initView() {
        // Binds the title bar and list views from the root view. initHeadView and initListeners
        // use these fields, so this must run first.
        homerecycler = mainView.findViewById(R.id.home_recyclerView);
        smartrefreshlayout = mainView.findViewById(R.id.smartrefreshlayout);
        homediqu = mainView.findViewById(R.id.home_diqu);
        homeimg = mainView.findViewById(R.id.home_diqu_img);
        homemsg = mainView.findViewById(R.id.home_msg);
        homecircle = mainView.findViewById(R.id.home_red_circle);
        homerelative = mainView.findViewById(R.id.home_title_relative);

        mSousuoRl = mainView.findViewById(R.id.rl_sousuo);
        iv_bg = mainView.findViewById(R.id.iv_bg);
        root = mainView.findViewById(R.id.root);
    }
    void getLocation(){
        // Builds a new client and option on each call and starts a single-shot location request on
        // the application context. requireNonNull throws if getActivity returns null.
        mLocationClient = new AMapLocationClient(Objects.requireNonNull(f.getActivity()).getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//设置为单次定位
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.d("xxx", "aMapLocation onLocationChanged: " + aMapLocation.getDistrict());
                // These values are written before TestForLocationInterface runs, because that
                // method reads LOCATION_CITY and POSITION_REGION to build its request.
                PublicData.LOCATION_LAT = aMapLocation.getLatitude(); //纬度
                PublicData.LOCATION_LNG = aMapLocation.getLongitude(); //经度
                PublicData.LOCATION_CITY = aMapLocation.getCity();  //城市
                PublicData.POSITION_REGION = aMapLocation.getDistrict();
                PublicData.DQDZ = aMapLocation.getAoiName();  //地区地址
                TestForLocationInterface(new MyOnNext() {
                    @Override
                    public void onNext(String object) {
                        // Reloads the feed for the currently selected tab after the positioning
                        // call has applied the new city id.
                        initReference(pos + 1);
                    }
                });
            }
        });
        mLocationClient.stopLocation();
        mLocationClient.startLocation();//开启定位
    }
    //    刷新和加载更多
    void setSwipeRefresh() {
        // Pull to refresh clears the banner and item lists, resets to page 1, then reloads the
        // feed and the message state and locates again. Once the new city id is known, the
        // location callback loads the feed a second time.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list_item.clear();
                list_img.clear(); //在轮播图前就加入数据源！！！ 否则 会改变banner总数 把第二套数据源进行加载 所以不会加载到不一样的位置里面
                page = 1;

                // The city dialog appears only when a city was picked earlier (result is non-null
                // and non-empty) and its name differs from the located area name.
                if (result != null) {
                    if (!result.isEmpty()) {  //地区非空  而且城市有改变
                        if (!result.equals(areaName)) {
                            dailog();
                        }
                    }
                }
                initReference(pos + 1);
                initmsg();
                getLocation();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request, so initReference appends the results; a
                // failed request decrements it again.
                page++;
                initReference(pos + 1);
                initmsg();
            }
        });
    }

    //    消息状态
    void initmsg() {
        // Asks for the unread-message state of the user id stored in sharedPreferences, which must
        // be assigned before this runs. A missing id is sent as an empty string.
        JSONObject object = new JSONObject();
        try {
            object.put("msgUserid", sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.API_MSG_STATE, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                msgstateBean = gson.fromJson(t, MsgstateBean.class);
                // The red dot becomes visible when data is 0, and hides only when data is not 0
                // and state is 1. Any other pair leaves it as it was.
                if (msgstateBean.getData() == 0) {
                    homecircle.setVisibility(View.VISIBLE);
                } else if (msgstateBean.getState() == 1) {
                    homecircle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    //    dailog
    void dailog() {
        // Shows a dialog offering to switch to the located area; touching outside does not close
        // it. Cancel only dismisses it.
        Dialog dialog = new Dialog(f.getContext(), R.style.DialogTheme);
        View dialogView = View.inflate(f.getContext(), R.layout.dialog_city, null);
        cityquyu = dialogView.findViewById(R.id.city_quyu);
        mCancel = dialogView.findViewById(R.id.tv_cancel);
        mOutlogin = dialogView.findViewById(R.id.tv_outlogin);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_outlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm restores the located city id and full area name, records the name in
                // AREANAME so setDiQuInfo keeps the label, and reloads page 1 for the current tab.
                PublicData.CITY_ID = code;
                homediqu.setText(PublicData.CITY_AREA);
                result = PublicData.CITY_AREA;
                PublicData.AREANAME = result;
                Log.e("dailog", PublicData.CITY_AREA + "===");
                Log.e("dailog", result + "===");
                page = 1;
                initReference(pos + 1);
            }
        });
        // The dialog body shows the located full area name, the same value the confirm button
        // applies.
        cityquyu.setText(PublicData.CITY_AREA);
    }
    //    初始化布局
    void initHeadView() {
        // Inflates the list header and binds its views. It uses homediqu and mSousuoRl from
        // initView, and initAdater attaches headView, so this runs between the two.
        headView = View.inflate(f.getContext(), R.layout.headview_home, null);
        banner = headView.findViewById(R.id.banner);  //轮播图
        marqueeView = headView.findViewById(R.id.marqueeView);  //走马灯
        ll_rob = headView.findViewById(R.id.ll_rob);
        recyclerViewho = headView.findViewById(R.id.home_recyclerView_ho);
        titlenetimu = headView.findViewById(R.id.title_new_timu);
        newdatatimu = headView.findViewById(R.id.home_new_datatimu);
        mFenleiRv = headView.findViewById(R.id.rv_fenlei);
        mLayoutZuixinRelative = headView.findViewById(R.id.relative_layout_zuixin);

        // Clicks on the area label, message icon, "newest" title and search bar are all handled by
        // f as their listener.
        homediqu.setOnClickListener(f);
        homemsg.setOnClickListener(f);
        newdatatimu.setOnClickListener(f);
        mSousuoRl.setOnClickListener(f);
    }
    //    首页主数据
    void initReference(final int newtype) {
        // Builds one feed request from newtype, tagid, the current user id, PublicData.CITY_ID and
        // page. Callers pass pos + 1, so the first tab (pos 0) sends newType "1".
        JSONObject object = new JSONObject();
        try {
            object.put("newType", "" + newtype);
            object.put("tagid", "" + tagid);
            object.put("userid", SpUtil.getRealId());
            object.put("code", PublicData.CITY_ID);
            object.put("page", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response handling reads page when the response arrives, not when the request was
        // sent.
        f.postNoLoading(object, ConstantUtil.API_QUESAIREMAIN, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                homebean = gson.fromJson(t, HomeBean.class);
                // Any message other than "OK" ends both the refresh and load-more indicators, and
                // hides the lists only if nothing is displayed yet.
                if (homebean.getMessage().equals("OK")) {
                    mFenleiRv.setVisibility(View.VISIBLE);
                    homerecycler.setVisibility(View.VISIBLE);
                    Log.e("relativeonerelativeone", "relativeonerelativeone");

                    // page decides the mode: 1 replaces both lists, and above 1 appends. Callers
                    // must set page before calling initReference. Refresh, tab clicks, a city change
                    // and sxZhuYe set it to 1, and load-more increments it first.
                    if (page == 1) {//第一页时要进行的操作
                        // Page 1 marks the banner for reload and ends the refresh indicator.
                        ONE_LOAD_BANNER = true;
                        if (smartrefreshlayout != null) {
                            smartrefreshlayout.finishRefresh();//结束刷新
                        }
                        //问一问
                        mrecvle = homebean.getData().getQuesairemain();
                        // mrecvle keeps the page-1 list, and later pages append to it, so a page-1
                        // response must arrive before any load-more.
                        mAdapter.setNewData(mrecvle);
                        //最新
                        mrecvle_h = homebean.getData().getNewestQuesairemain(); //最新
                        mAdapterh.setData(mrecvle_h);
                        mAdapterh.notifyDataSetChanged();
                        //抢答红包
                        ll_rob.setVisibility(View.VISIBLE);
                        // Each reward message gets a newline in front of it; for ["a", "b"] the
                        // marquee receives "\na\nb".
                        String data = "";
                        for (Object s : homebean.getData().userRewardMessage) {
                            data = data + "\n" + (String) s;
                        }
                        marqueeView.startWithText(data); //走马灯
                    } else if (page > 1) {//从第二页开始要进行的操作
                        if (smartrefreshlayout != null) {
                            smartrefreshlayout.finishLoadMore();//结束加载
                        }
                        list_item.clear();
                        for (HomeBean.DataBean.QuesairemainBean quesairemain : homebean.getData()
                                .getQuesairemain()) {
                            // Later pages add their posts to the end of mrecvle and rebind the
                            // whole list. The newest strip likewise gets the new page's items
                            // appended.
                            mrecvle.add(quesairemain);
                        }
                        mAdapter.setNewData(mrecvle);
                        mrecvle_h = homebean.getData().getNewestQuesairemain(); //最新
                        mAdapterh.add(mrecvle_h);
                        mAdapterh.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(f.getContext(), homebean.getMessage());
                    }
                    // mtag is replaced on every success, and tab clicks read tag ids from the
                    // latest list.
                    mtag = homebean.getData().getTag();
                    // The category row and the banner are built only once, on the first successful
                    // response for any page.
                    if (ONE_LOAD_TABLAYOUT) {
                        setDefaultIcon();
                        setBanner();  //在刷新数据后 执行轮播图
                    }
                } else {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishLoadMore();//结束加载
                        smartrefreshlayout.finishRefresh();
                    }
                    // Hides the category row, the list and the "newest" title only when the
                    // adapter holds no posts.
                    if (mAdapter.getData().size() <= 0) {
                        mFenleiRv.setVisibility(View.GONE);
                        homerecycler.setVisibility(View.GONE);
                        titlenetimu.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String json) {
                // A failure ends both indicators, whatever the page was.
                smartrefreshlayout.finishRefresh();//结束刷新
                smartrefreshlayout.finishLoadMore();
                // A failed load more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
    //    默认选中第一个icon
    void setDefaultIcon() {
        // Builds the horizontal category row at most once; the else branch only keeps the flag
        // false.
        if (ONE_LOAD_TABLAYOUT) {
            ONE_LOAD_TABLAYOUT = false;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(f.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mFenleiRv.setLayoutManager(linearLayoutManager);
            // The rows bind the list instance that mtag held at the first response.
            adapterFenlei = new BaseQuickAdapter<HomeBean.DataBean.TagBean, BaseViewHolder>(R.layout.item_fenlei,
                    mtag) {
                @Override
                protected void convert(BaseViewHolder helper, HomeBean.DataBean.TagBean item) {
                    ImageView icon = helper.getView(R.id.iv);
                    GlideUtils.load(f.getContext(), item.getTagIcon(), icon);
                    helper.setText(R.id.tv_fenlei, item.getTagName());

                    TextView textView = helper.getView(R.id.tv_fenlei);
                    // The tapped tab's label is red and the others are black. While tagid is still
                    // the default "1", the row at adapter position 0 is also red, even if its own
                    // tag id differs.
                    if (tagid.equals(item.getTagId())) {
                        textView.setTextColor(Color.RED);
                    } else {
                        textView.setTextColor(Color.BLACK);
                    }
                    // 默认分类时第一项标红
                    if (tagid.equals("1")){
                        if (helper.getAdapterPosition() == 0) {
                            textView.setTextColor(Color.RED);
                        }
                    }
                }
            };
            adapterFenlei.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap stores the tab index and its tag id, restarts at page 1 with newType
                    // pos + 1 (tapping index 2 sends "3"), and redraws the row so the color
                    // follows the selection.
                    pos = position;
                    tagid = mtag.get(pos).getTagId();
                    page = 1;
                    initReference(pos + 1);  //一张tab对应 一个item  通过 item位置 进行 城市 刷新
                    adapterFenlei.notifyDataSetChanged();
                }
            });
            mFenleiRv.setAdapter(adapterFenlei);
        } else {
            ONE_LOAD_TABLAYOUT = false;
        }
    }

    //    轮播图
    void setBanner() {
        // On the first call, builds the banner from the current response's district pictures with
        // autoplay every 1500 ms. Later calls, with the flag false, change nothing.
        if (ONE_LOAD_BANNER) {    //只在一开始定位是成立 加载一次
            ONE_LOAD_BANNER = false;

            // Image URLs go into list_img in the same order as mlunbotu, so a banner position
            // indexes both lists.
            mlunbotu = homebean.getData().getDistrictImg();
            list_img.clear();
            for (int i = 0; i < mlunbotu.size(); i++) {
                list_img.add(mlunbotu.get(i).getPicUrl());
            }
            //设置banner样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(list_img);

            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);

            //设置自动轮播，默认为true
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(1500);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置点击 点击某个item的一些事件的监听
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Positions 0, 1 and 2 each open the matching picture's detail URL in
                    // WebActivity under the same title.
                    switch (position) {
                        case 0:
                            String url = mlunbotu.get(position).getDetailUrl();
                            WebActivity.start(f.getContext(), "安社", url);
                            break;
                        case 1:
                            String url1 = mlunbotu.get(position).getDetailUrl();
                            WebActivity.start(f.getContext(), "安社", url1);
                            break;
                        case 2:
                            String url2 = mlunbotu.get(position).getDetailUrl();
                            WebActivity.start(f.getContext(), "安社", url2);
                            break;
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        } else {
            //bannerView为上次加载的布局 不用再创建  提高效能！！！
            ONE_LOAD_BANNER = false;
        }
    }

    //    用图标加文字
    View makeTabView(int i) {
        //自己设计的一个布局
        View view = LayoutInflater.from(f.getContext()).inflate(R.layout.tab_text_icon, null);
        // Inflates a tab view with the name and icon of mtag entry i. mtag must already be loaded
        // and i must be in range.
        TextView textView = view.findViewById(R.id.textview);
        ImageView imageView = view.findViewById(R.id.imageview);
        textView.setText(mtag.get(i).getTagName());
        Glide.with(f.getContext()).load(String.valueOf(mtag.get(i).getTagIcon())).into(imageView);
        return view;
    }

//    首页最新问题 图片问题
    void horizontalAdater() {
        // Sets up the horizontal "newest" strip. Its adapter starts with no data, and
        // initReference fills it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(f.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平布局
        //填入数据
        mAdapterh = new BaseRecyclerAdapter<HomeBean.DataBean.NewestQuesairemainBean>(f.getActivity(),
                R.layout.item_news_horizontal, null) {
            @Override
            public void bindData(RecyclerViewHolder holder, HomeBean.DataBean.NewestQuesairemainBean bean, int position) {
                // Titles longer than six characters become the first two characters, "..." and the
                // last three, so "ABCDEFGH" shows "AB...FGH"; shorter titles show in full. The
                // result passes through the shared subTitle fields, which are written and read
                // within the same bind.
                String subTitle = mAdapterh.getItem(position).getSubTitle();
                if (subTitle.length() > 6){
                    HomeManager.this.subTitle = subTitle.substring(0,2);
                    HomeManager.this.subTitle1 = subTitle.substring(subTitle.length()-3);
                    HomeManager.this.subTitles = HomeManager.this.subTitle+"..."+HomeManager.this.subTitle1;
                }else {
                    HomeManager.this.subTitles = subTitle;
                }
                holder.setTextViewText(R.id.itemName_ho, HomeManager.this.subTitles);
                ImageView img = holder.getImageView(R.id.home_img_new);
                GlideUtils.load(f.getContext(), bean.getBannerPic(), img, R.drawable.headpportrait);
            }
        };

        //Recyerview属性设置
        recyclerViewho.setLayoutManager(linearLayoutManager); //设置RecyclerView布局管理器
        recyclerViewho.setNestedScrollingEnabled(false); //解决NestedScrollView嵌套RecyclerView滑动卡顿
        recyclerViewho.setAdapter(mAdapterh);

        //设置item事件
        mAdapterh.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //跳转到最新问题界面
                Intent intent = new Intent(f.getActivity(), NewdataActivity.class);
                // Any item opens NewdataActivity; the tapped position is not passed on.
                f.startActivity(intent);
            }
        });
    }

    //    关注状态类型
    void setGuanzhuType(String concern, TextView textView) {
        //        type=0 未关注
        if (concern.equals("0")) {
            // Only "0" counts as not followed; any other value renders as followed.
            textView.setText("+关注");
            textView.setBackgroundResource(R.mipmap.jgzt);
        } else {
            textView.setText("已关注");
            textView.setBackgroundResource(R.mipmap.ygzt);
        }
    }
    //    加载部分数据
    void setTiMuData(BaseViewHolder helper,HomeBean.DataBean.QuesairemainBean item){
        // Binds the fields shared by image and video posts: author, date, title, picture, follow
        // button, avatar and red-packet icon.
        helper.setText(R.id.user_name, item.getNickName());
        helper.setText(R.id.home_date, item.getCreateTime());
        helper.setText(R.id.home_saysomething, item.getTitle());
        TextView tv_guanzhu = helper.getView(R.id.tv_guanzhu);
        ImageView home_img = helper.getView(R.id.home_img);
        GlideUtils.load(f.getContext(),item.getBannerPic(), home_img, R.drawable.headpportrait);
//            通过字符串重置按钮的值
        setGuanzhuType(item.getConcern(), tv_guanzhu);
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sends the item's concern as it is at tap time. sxtdguanzhu updates
                // that value after a successful toggle, so repeated taps alternate.
                guanzhu(item.getConcern(), item.getAccountId(), tv_guanzhu,helper.getAdapterPosition());
            }
        });
        ImageView iv_head_portrait = helper.getView(R.id.iv_head_portrait);
        GlideUtils.load(f.getContext(), item.getFaceImg(), iv_head_portrait, R.drawable.headpportrait);
        iv_head_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps depend on tenant type: "1" opens the shop page with the account id,
                // "-1" shows a no-shop toast, and "2" opens the merchant website. Other values do
                // nothing.
                String tenantType = item.getTenantType();
                switch (tenantType){
                    case "1":
                        Intent it = new Intent(f.getActivity(), DPXQActivity.class);
                        it.putExtra("data", item.getAccountId());
                        f.startActivity(it);
                        break;
                    case "-1":
                        f.toast("该用户没有店铺");
                        break;
                    case "2":
                        WebActivity.start(f.getActivity(), "", item.getMerchantWebsite());
                        break;
                    default:
                        break;
                }
            }
        });
        ImageView tv_follow_buy = helper.getView(R.id.tv_follow_buy);
        // Question state "0" shows the red-packet image and any other non-empty state shows the
        // other image. An empty state leaves the view untouched.
        if (!item.getQuestionState().isEmpty()){
            if (item.getQuestionState().equals("0")){
                Glide.with(f.getContext()).load(R.drawable.hongbao).into(tv_follow_buy);
            }else {
                Glide.with(f.getContext()).load(R.drawable.wei_hongbao).into(tv_follow_buy);
            }
        }
    }
    // 根据类型来显示隐藏UI
    void showAndHideUI(BaseViewHolder helper, HomeBean.DataBean.QuesairemainBean item, StandardGSYVideoPlayer video) {
        // Type "2" posts are videos: the follow and red-packet controls hide, the video area shows
        // and the still picture hides. Every other type gets the reverse.
        ImageView home_img = helper.getView(R.id.home_img);
        if (item.getQuesairemainType().equals("2")) {
            helper.getView(R.id.tv_guanzhu).setVisibility(View.GONE);
            helper.getView(R.id.tv_follow_buy).setVisibility(View.GONE);
            helper.getView(R.id.ll_video_ui).setVisibility(View.VISIBLE);
            video.setVisibility(View.VISIBLE);
            home_img.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_guanzhu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_follow_buy).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_video_ui).setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            home_img.setVisibility(View.VISIBLE);
        }
    }
//    分享
    public void share(String url,String title,String image) {
        // Shares a web link with the given title and thumbnail and a fixed description.
        UMWeb web = new UMWeb(url);   //页面的地址
        web.setTitle(title);  //标题
        web.setThumb(new UMImage(f.getContext(), image));
        web.setDescription("分享智慧 创造价值");   // 描述
        // The panel offers five share targets and reports the outcome through ShareUtils'
        // listener.
        new ShareAction(f.getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                        , SHARE_MEDIA.SINA)
                .setCallback(ShareUtils.getListener(f.getContext()))
                .open();
    }
//    listview中自动播放的关键条件
    void initAdater() {
        //自行判断的获取屏幕中间的代码
        int startInHome = CommonUtil.getScreenHeight(f.getContext()) / 2 - CommonUtil.dip2px(f.getContext(), (float) (90 * 2));
        // The autoplay window is the screen middle plus or minus 180 dp. On a 1920 px screen at
        // density 3, 180 dp is 540 px, so the window runs from 420 to 1500.
        int endInHome = CommonUtil.getScreenHeight(f.getContext()) / 2 + CommonUtil.dip2px(f.getContext(), (float) (90 * 2));
        Log.i("zidong", "开始获取的两个值" + startInHome + "   " + endInHome);
        Log.i("zidong", "屏幕高度" + CommonUtil.getScreenHeight(f.getContext()));
        //自动播放帮助类，传入正在检测的VideoView的id，和检测位置范围
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video, startInHome, endInHome);
        // Sets up the main vertical list. headView must already exist, and mrecvle is still null
        // here until page 1 arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(f.getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直布局
        //填入数据
        mAdapter = new BaseQuickAdapter<HomeBean.DataBean.QuesairemainBean, BaseViewHolder>(R.layout.item_home_more_news_video,
                mrecvle) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBean.DataBean.QuesairemainBean item) {
                // Common fields are bound first, then showAndHideUI sets visibility, then the
                // video-only parts: video setup, share button and play count.
                setTiMuData(helper,item);
                StandardGSYVideoPlayer video = helper.getView(R.id.video);
                showAndHideUI(helper,item,video);
                if (item.getQuesairemainType().equals("2")) {
                    setVideo(video,item, helper.getView(R.id.tv_bofangliang));
                    helper.setText(R.id.tv_type, "2");
                    helper.setText(R.id.home_saysomething, item.getVideoName());
                    helper.getView(R.id.ll_fenxiang).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            share(item.getVideoUrl(),item.getVideoName(),item.getVideoImg());
                        }
                    });
                    // Shows the play count from the feed; setLiuLanLiang overwrites it with the
                    // server's count after the first play.
                    helper.setText(R.id.tv_bofangliang, "播放量："+item.getBrowseNumber());
                } else {
                    helper.setText(R.id.tv_type, "1");
                }
            }
        };

        //Recyerview属性设置
        mAdapter.setHeaderView(headView);
        // Keeps the header visible when the list is empty.
        mAdapter.setHeaderAndEmpty(true);
        homerecycler.setLayoutManager(linearLayoutManager); //设置RecyclerView布局管理器
        homerecycler.setAdapter(mAdapter);

        //滑动监听
        setOnScrollListener(linearLayoutManager,homerecycler);

        //设置item事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Video posts open the video detail page with cover, link, name and URL serialized
                // as JSON. Other posts branch on questionState: "0" opens the answer page, and "1"
                // and "2" open the analysis page.
                if (mAdapter.getData().size() > 0) {
                    if (mAdapter.getData().isEmpty()){
                        ToastUtil.showShort(f.getContext(),"数据异常,请联系相关工作人员");
                        return;
                    }
                    // The video detail fields are read from mrecvle at the same position as the
                    // adapter data.
                    if (mAdapter.getData().get(position).getQuesairemainType().equals("2")) {
                        SPXQBean bean = new SPXQBean();
                        bean.setVfengmian(mrecvle.get(position).getVideoImg());
                        bean.setvLink(mrecvle.get(position).getVideoLink());
                        bean.setvName(mrecvle.get(position).getVideoName());
                        bean.setvUrl(mrecvle.get(position).getVideoUrl());
                        Intent intent = new Intent(f.getActivity(), SPXQActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        f.startActivity(intent);
                    } else {
                        //跳转到问题详情 带参数
                        thumbnalis = mAdapter.getData().get(position).getThumbnails();
                        // The answer page receives a one-element list holding the post's thumbnail
                        // string.
                        ArrayList<String> thumblis = new ArrayList<>();
                        thumblis.add(thumbnalis);
                        name = mAdapter.getData().get(position).getNickName();
                        img = mAdapter.getData().get(position).getFaceImg();
                        timu = mAdapter.getData().get(position).getTitle();
                        choice = mAdapter.getData().get(position).getOption();
                        choiceid = mAdapter.getData().get(position).getOptionid();
                        quesAireMainId = mAdapter.getData().get(position).getQuesaireMainId();
                        questionState = mAdapter.getData().get(position).getQuestionState();
                        analysisUrl = mAdapter.getData().get(position).getAnalysisUrl();
                        // For an unanswered post, the answer screen gets the post's fields plus
                        // the current tagid.
                        if (questionState.equals("0")) {
                            Intent intent = new Intent(f.getActivity(), QualetixAnswerActivity.class);
                            intent.putStringArrayListExtra("thumbnalis", thumblis);
                            intent.putExtra("name", name);
                            intent.putExtra("img", img);
                            intent.putExtra("timu", timu);
                            intent.putExtra("choice", choice);
                            intent.putExtra("choiceid", choiceid);
                            intent.putExtra("quesAireMainId", quesAireMainId);
                            intent.putExtra("tagid",tagid);
                            intent.putExtra("questionState",questionState);
                            intent.putExtra("analysisUrl",analysisUrl);
                            intent.putExtra("accountId", mAdapter.getData().get(position).getAccountId());
                            intent.putExtra("tenantType", mAdapter.getData().get(position).getTenantType());
                            intent.putExtra("merchantWebsite", mAdapter.getData().get(position).getMerchantWebsite());
                            intent.putExtra("shareQuesairemainUrl", mAdapter.getData().get(position).getShareQuesairemainUrl());
                            f.startActivity(intent);
                        } else if (questionState.equals("1")) {
                            // An analysisUrl of "0" opens a fixed default page, null or empty
                            // shows an error toast, and anything else is opened directly. The "2"
                            // branch behaves the same way.
                            if ("0".equals(analysisUrl)) {
                                anarl = "http://www.qa-help.example/wap/";
                                WbviewActivity.startActivity(f.getContext(), "答案解析", anarl);
                            } else if (analysisUrl == null || analysisUrl.isEmpty()) {
                                ToastUtil.showShort(f.getContext(), "服务器出问题了");
                            } else {
                                WbviewActivity.startActivity(f.getContext(), "答案解析", analysisUrl);
                            }
                        } else if (questionState.equals("2")) {
                            Log.e("questionState","2答过");
                            if ("0".equals(analysisUrl)) {
                                anarl = "http://www.qa-help.example/wap/";
                                WbviewActivity.startActivity(f.getContext(), "答案解析", anarl);
                            } else if (analysisUrl == null || analysisUrl.isEmpty()) {
                                ToastUtil.showShort(f.getContext(), "服务器出问题了");
                            } else {
                                WbviewActivity.startActivity(f.getContext(), "答案解析", analysisUrl);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forwards list scrolling to scrollCalculatorHelper, which initAdater creates before calling
     * this. The state-change call runs even when mFull is true.
     */
    void setOnScrollListener(final LinearLayoutManager finalLayoutManager,RecyclerView recyclerView){
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //在newState为滑动停止的时候调用该方法,检测物品是否看见，自动播放，滚动暂停，同时只能有一个开启自动播放
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            //滑动列表就回调
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the visible range on each scroll. The helper gets the first and last
                // positions and their difference; positions 3 to 6 pass a count of 3.
                int firstVisibleItem = finalLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = finalLayoutManager.findLastVisibleItemPosition();
                Log.i("zidong", "第一个：" + firstVisibleItem + "最后一个" + lastVisibleItem);
                if (!mFull) {
                    //滑动时调用物品检测是否位于屏幕中间位置
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });
    }


    /**
     * Prepares a video row: cover image from the post, URL set through setUpLazy, back button
     * hidden, fullscreen on its own button, touch gestures off, no Wi-Fi prompt, and auto
     * orientation by video size.
     */
    void setVideo(final StandardGSYVideoPlayer video, final HomeBean.DataBean.QuesairemainBean item, final TextView bofangliang){
        final ImageView imageView = new ImageView(f.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(f.getContext(), item.getVideoImg(), imageView);  //封面
        video.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        video.setThumbImageView(imageView);
        video.setUpLazy(item.getVideoUrl(), true, null, null, "");
        //设置返回键
        video.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.startWindowFullscreen(f.getContext(), false, true);
            }
        });
        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);
        //全屏动画
        video.setShowFullAnimation(true);
        //是否可以滑动界面改变进度，声音等
        video.setIsTouchWiget(false);

        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意竖屏的时候宽高比不要超过2，不然有问题，而且一般手机的宽高比也不会超过。
        video.setAutoFullWithSize(true);
        //不显示wifi提示
        video.setNeedShowWifiTip(false);
        //开始播放回调
        video.setonPlayListener(new MyOnNext() {
            @Override
            public void onNext(String object) {
                // Each playback start reports a view for this post, and setLiuLanLiang drops
                // repeats.
                setLiuLanLiang(item.getId(), bofangliang);
            }
        });

    }
    /**
     * Ids of posts already reported as played during this manager's life; the list only grows.
     */
    List<String> vids = new ArrayList<>();
    /**
     * Sends at most one view-count update per post id. An id already in vids returns at once, and
     * the id is recorded before the request, so a failed request is not retried.
     */
    void setLiuLanLiang(final String id, final TextView bofangliang) {
        for (String vid : vids) {
            if (vid.equals(id)){
                return;
            }
        }
        vids.add(id);

        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        f.postNoLoading(object, ConstantUtil.updateBrowseNumber, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                BofangliangBean bean = f.fJson(t,BofangliangBean.class);
                // The returned count replaces the row's play-count text.
                bofangliang.setText("播放量："+bean.getData().getBrowseNumber());
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }

    /**
     * Filled from the tapped post just before the answer or analysis page opens.
     */
    String analysisUrl;
    String img;
    String choiceid;

    //    关注
    void guanzhu(String concern, final String accountid, final TextView textView, final int pos) {
        // Sends the opposite of the current follow state: concern "0" sends type "1", and anything
        // else sends "0".
        String type;
        if (concern.equals("0")) {
            type = "1";
        } else {
            type = "0";
        }
        final String finalType = type;
        JSONObject object = new JSONObject();
        // User type "1" follows as its own user id and type "2" as its bound user id. Any other
        // type sends an empty body.
        if (f.getUserInfo().getUserType().equals("1")){
            try {
                object.put("userid", f.getUserInfo().getUserid());
                object.put("accountId", accountid);
                object.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (f.getUserInfo().getUserType().equals("2")){
            try {
                object.put("userid", f.getUserInfo().getBindUserId());
                object.put("accountId", accountid);
                object.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On success the server message is toasted, and an event broadcasts the account and its
        // new state.
        f.post(object, ConstantUtil.API_GUANZHU, new MyOnNext2() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                GuanzhuBean guanzhuBean = gson.fromJson(t, GuanzhuBean.class);
                f.toast(guanzhuBean.getData());
                // The event carries the account and its new state. sxtdguanzhu applies it to every
                // post from that account, so all of them flip together.
//                通知列表更新
                EventBus.getDefault().post(new SXTDGZEvent(accountid, finalType));
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }


    //    监听滑动
    void initListeners() {
        // Fades the title bar in over the first 300 px of scroll and restores the transparent
        // style at the top.
        homerecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistanceY += dy;

                if (mDistanceY <= 300) {   //标题栏透明色设置头图高度范围
                    // Alpha scales linearly: 150 px scrolled gives a scale of 0.5 and an alpha of
                    // 127. The label text fades in with the background.
                    float scale = (float) mDistanceY / 300;
                    int alpha = (int) (255 * scale);
                    root.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    homediqu.setTextColor(Color.argb(alpha, 0, 0, 0));

                } else {
                    // Past 300 px the bar is opaque white and switches to the dark icons and the
                    // bordered search background. These stay until the list returns to the top.
                    root.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mSousuoRl.setBackground(f.getActivity().getResources().getDrawable(R.drawable.bg_white_14dp_corner_heibian));
                    homediqu.setTextColor(Color.argb(255, 0, 0, 0));
                    homeimg.setImageDrawable(f.getResources().getDrawable(R.drawable.dingwei_blak));
                    homemsg.setImageDrawable(f.getResources().getDrawable(R.drawable.msg_black));
                }
                // At the top the distance resets, so the next fade starts from 0.
                if (!recyclerView.canScrollVertically(-1)) {   //滑动到顶部时动态设置标题颜色
                    mDistanceY = 0;   //当滑动到顶时 让透明度变为0(纯透明)
                    root.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mSousuoRl.setBackground(f.getActivity().getResources().getDrawable(R.drawable.bg_white_14dp_corner));
                    homediqu.setTextColor(Color.argb(255, 255, 255, 255));
                    homeimg.setImageDrawable(f.getResources().getDrawable(R.drawable.dingwei_white));
                    homemsg.setImageDrawable(f.getResources().getDrawable(R.drawable.msg_whit));
                }
            }
        });
    }

    /**
     * Binds HomeitemBean content rows with name, user id, time, text, avatar and picture; the row
     * layout comes from the constructor argument.
     */
    class IndexListAdapter extends BaseQuickAdapter<HomeitemBean.ContentBean, BaseViewHolder> {

        public IndexListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeitemBean.ContentBean item) {
            helper.setText(R.id.user_name, item.getUsername());
            helper.setText(R.id.home_personality, item.getUserid());
            helper.setText(R.id.home_date, item.getTime());
            helper.setText(R.id.home_saysomething, item.getContent());
            ImageView iv_head_portrait = helper.getView(R.id.iv_head_portrait);
            Glide.with(f.getContext()).load(item.getPortrait()).into(iv_head_portrait);
            ImageView home_img = helper.getView(R.id.home_img);
            GlideUtils.load(f.getContext(),item.getImg(), home_img);
        }
    }

    //    更换地区UI调用
    void afterChangeDingwei(Intent data) {
        // Reads the picked city name and id from the result Intent, whose extras must be non-null.
        result = data.getExtras().getString("hotaiDingwei");   //城市名
        resulthotaicityid = data.getExtras().getString("hotaicityid");

        // The picked city id is applied before the request, so the reload uses it. The reload
        // starts again at page 1 and keeps the current tab through pos + 1.
        PublicData.CITY_ID = resulthotaicityid;    //定位改变
        page = 1;
        initReference(pos + 1);   //一个item 对应一个tab  更改城市刷新数据
        Log.e("result4444", areaName + "===" + result);
        // If the picked name equals the located one, there is no prompt. A different non-empty
        // name shows the dialog offering the located area.
        if (result.equals(areaName)) {   //前后定位相同 不用提示
            Log.e("result111", areaName + "===");
            Log.e("result2222", result + "===");
        } else if (!result.equals("")) {  //非空时提示
            dailog();
        }
        // Saving the name in AREANAME makes later positioning results keep this label.
        PublicData.AREANAME = result;
        homediqu.setText(result);
    }

    //    离开地图页面
    void sxdz() {
        // Returns early if initView has not run yet; otherwise shows the full located area name,
        // or "中国" when none is known.
        if (homediqu == null) {
            return;
        }
        if (PublicData.CITY_AREA != null) {
            homediqu.setText(PublicData.CITY_AREA);
        } else {
            homediqu.setText("中国");
        }
    }

    //    回到主页
    void sxZhuYe() {
        // Always reloads with newType 1, whatever tab is selected, while tagid stays as last
        // chosen.
        page = 1;   //回到主页面从新刷新数据
        initReference(1);
    }
    //    问题关注
    void sxtdguanzhu(SXTDGZEvent event) {
//      通知刷新关注状态
        for (HomeBean.DataBean.QuesairemainBean item : mrecvle) {
            // Updates every loaded post from that account, then rebinds the list so setGuanzhuType
            // redraws each button.
            if (item.getAccountId().equals(event.getAid())) {
                item.setConcern(event.getFinalType());
            }
        }
        mAdapter.setNewData(mrecvle);
    }
//    恢复播放
    void startBannerAndPMD() {
    //首页 返回继续轮播
        banner.startAutoPlay();
        //首页 恢复走马灯
        marqueeView.startFlipping();
    }
    //    停止播放
    void endBannerAndPMD(){
        //首页 轮播暂停
        banner.stopAutoPlay();
        //停止走马灯
        marqueeView.stopFlipping();
    }
}
