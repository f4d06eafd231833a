/*
 * Builds the signed-in user's personal page. It inflates the layout, wires the buttons, and fills
 * two fixed, non-scrolling grids of shortcut tiles whose contents depend on isYonghu and
 * isDaiLiShang. A MyManager built in onCreateView holds the shared preferences handle and the
 * shuaxinperBean data that several tiles and dialogs read, so it must exist before any grid or
 * dialog code runs. Taps are dispatched by view id in onClick and by tile label in the grid
 * listeners, and most of them start another activity or web page. Every onResume starts a
 * pull-to-refresh that calls manager.initReference, and a posted ShuaxinxiaoxiEvent calls
 * manager.initmsg.
 */
package com.qualetix.zxsj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.event.ShuaxinxiaoxiEvent;
import com.qualetix.zxsj.net.bean.GeRenItem;
import com.qualetix.zxsj.ui.CenterActivity;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.my.ConsumergoldActivity;
import com.qualetix.zxsj.ui.my.FBSPActivity;
import com.qualetix.zxsj.ui.my.GRZYActivity;
import com.qualetix.zxsj.ui.my.GuanzhuActivity;
import com.qualetix.zxsj.ui.my.MyFansActivity;
import com.qualetix.zxsj.ui.my.MyVideoActivity;
import com.qualetix.zxsj.ui.my.MypartnerActivity;
import com.qualetix.zxsj.ui.my.QrCodeActivity;
import com.qualetix.zxsj.ui.my.SaoMaActivity;
import com.qualetix.zxsj.ui.my.SettingActivity;
import com.qualetix.zxsj.ui.rob.PublishRobActivity;
import com.qualetix.zxsj.ui.rob.RobActivity;
import com.qualetix.zxsj.ui.wallet.CouponActivity;
import com.qualetix.zxsj.ui.wallet.SHGLActivity;
import com.qualetix.zxsj.ui.wallet.WalletActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.ui.web.WebUserActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.widget.dialog.ChuTiDialog;
import com.qualetix.zxsj.widget.dialog.TipOneDialog;
import com.qualetix.zxsj.zxsj.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends BaseFragment implements View.OnClickListener {


    TextView mTitleTv;
    LinearLayout mSaomaLl;
    RelativeLayout mRightLl;
    View mainView;
    TextView mypartnerincome;
    TextView myinvitefriendse;
    TextView mypartner;
    LinearLayout mydatalinear;
    TextView mysetting;
    RelativeLayout mToolbarRl;
    TextView mytvxiaofeij;
    TextView mynametv;
    /**
     * Created with this fragment in onCreateView. The grid listeners, tuiguang and onResume read
     * its sharedPreferences and shuaxinperBean fields, so it must be assigned before any of them
     * can run.
     */
    MyManager manager;
    CircleImageView myimge;
    SmartRefreshLayout mysmartrefreshlayout;
    ImageView homecircle;
    ImageView mSetIv;
    TextView tvUserType;
    LinearLayout llMerchant;
    RelativeLayout rlUser_1;
    LinearLayout rlUser_2;
    /**
     * Kept as a field rather than a local so the anonymous click listener passed to its own
     * constructor can dismiss it.
     */
    ChuTiDialog chuTiDialog;
    private ImageView mMsgHome;
    private ImageView mArrowIv;
    private View m1Tube;
    private RecyclerView mRv1;
    private RecyclerView mRv2;

    /**
     * Returns a fresh fragment with no arguments bundle; all state is loaded later through the
     * manager and shared preferences.
     */
    public static MyFragment instance() {

        return new MyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_my, container, false);
        manager = new MyManager(this);
        // The preferences handle is set on the manager before setJuese and initdataURL run, and
        // before onResume reads the cached nickname and consumption amount from it.
        manager.sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        // Copies the root into the inherited view field before initView, whose last five lookups
        // use the inherited findViewById instead of mainView.
        view = mainView;


        initView();
        // Must follow initView, because mToolbarRl is only looked up there.
        setChenjin(mToolbarRl);

        // The grids are built after the manager calls, so the role checks and the bean those calls
        // prepare are in place when tiles are chosen.
        manager.setJuese();
        manager.initdataURL();
        initRV1();
        initRV2();
        return mainView;
    }

    /**
     * Builds the first tile grid from a role-dependent list. For example, when isYonghu is true
     * and isDaiLiShang is false, the list holds six tiles: the four shared ones, the coupon tile
     * and the ranking tile, which fill two rows of three. When isYonghu is false, the two video
     * tiles come first and the published-treasure tile replaces the coupon one, giving eight tiles
     * in three rows, the last with two.
     */
    void initRV1() {
        final List<GeRenItem> items = new ArrayList<>();
        if (!isYonghu()) {
            items.add(new GeRenItem("发布视频", R.mipmap.fabushipin));
            items.add(new GeRenItem("我的视频", R.mipmap.wodeshipin));
        }
        items.add(new GeRenItem("出题推广", R.mipmap.ngr1));
        items.add(new GeRenItem("撰题领赏", R.mipmap.ngr2));
        items.add(new GeRenItem("我关注的店铺", R.mipmap.ngr3));
        items.add(new GeRenItem("我参加的夺宝", R.mipmap.ngr4));
        if (!isYonghu()) {
            items.add(new GeRenItem("我发布的夺宝", R.mipmap.ngr5_2));
        } else {
            items.add(new GeRenItem("优惠券", R.mipmap.ngr5_1));
        }
        items.add(new GeRenItem("消费金排行榜", R.mipmap.ngr6));

        if (isDaiLiShang()) {
            items.add(new GeRenItem("商户列表", R.mipmap.shlb));
        }
        // Three columns; vertical scrolling is switched off so the grid never scrolls on its own
        // and shows every tile at its full height.
        mRv1.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BaseQuickAdapter adapter = new BaseQuickAdapter<GeRenItem, BaseViewHolder>(R.layout.item_geren, items) {

            @Override
            protected void convert(BaseViewHolder helper, GeRenItem item) {
                ImageView iv = helper.getView(R.id.iv);
                // The icon is a drawable resource id passed through GlideUtils rather than a
                // remote URL.
                GlideUtils.load(MyFragment.this.getContext(), item.getPicId(), iv);
                helper.setText(R.id.tv, item.getName());

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by the displayed label, so each string here must match the one added
                // to items exactly. A label changed in only one place makes that tile do nothing,
                // since the switch has no default.
                switch (items.get(position).getName()) {
                    case "发布视频":
                        startActivity(new Intent(getContext(), FBSPActivity.class));
                        break;
                    case "我的视频":
                        startActivity(new Intent(getActivity(), MyVideoActivity.class));
                        break;
                    case "出题推广":
                        tuiguang();
                        break;
                    case "撰题领赏":
                        WebUserActivity.start(getActivity(), "撰题领赏", "8");
                        break;
                    case "我关注的店铺":
                        startActivity(new Intent(getActivity(), GuanzhuActivity.class));
                        break;
                    case "我参加的夺宝":
                        startActivity(new Intent(getActivity(), RobActivity.class));
                        break;
                    case "优惠券":
                        startActivity(new Intent(getActivity(), CouponActivity.class));
                        break;
                    case "我发布的夺宝":
                        startActivity(new Intent(getActivity(), PublishRobActivity.class));
                        break;
                    case "消费金排行榜":
                        Intent intent = new Intent(getActivity(), ConsumergoldActivity.class);
                        startActivity(intent);
                        break;
                    case "商户列表":
                        intent = new Intent(getActivity(), SHGLActivity.class);
                        // The merchant list screen receives the account registration URL from the
                        // manager's bean as its "data" extra.
                        intent.putExtra("data", manager.shuaxinperBean.getData().getAccountRegUrl());
                        startActivity(intent);
                        break;
                }
            }
        });


        // The VERTICAL decoration draws a separator below each item and the HORIZONTAL one draws
        // one to its right; together they outline the grid cells.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_fengexian_h));
        DividerItemDecoration decoration1 = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        decoration1.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_fengexian_v));
        // Decorations are added only to a RecyclerView that has none yet, so building the grid
        // again replaces the adapter without stacking duplicate dividers.
        if (mRv1.getItemDecorationCount() == 0) {
            mRv1.addItemDecoration(decoration);
            mRv1.addItemDecoration(decoration1);
        }
        mRv1.setAdapter(adapter);

    }

    /**
     * Builds the second tile grid the same way as initRV1. The agent-application tile is added
     * only when isDaiLiShang is false, so an agent sees three tiles in one row and everyone else
     * sees four.
     */
    void initRV2() {
        final List<GeRenItem> items = new ArrayList<>();
        if (!isDaiLiShang())
            items.add(new GeRenItem("我要代理", R.mipmap.ngr7));
        items.add(new GeRenItem("答题指南", R.mipmap.ngr8));
        items.add(new GeRenItem("在线客服", R.mipmap.ngr9));
        items.add(new GeRenItem("关于我们", R.mipmap.a11111));
        mRv2.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        BaseQuickAdapter adapter = new BaseQuickAdapter<GeRenItem, BaseViewHolder>(R.layout.item_geren, items) {

            @Override
            protected void convert(BaseViewHolder helper, GeRenItem item) {
                ImageView iv = helper.getView(R.id.iv);
                GlideUtils.load(MyFragment.this.getContext(), item.getPicId(), iv);
                helper.setText(R.id.tv, item.getName());

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Matched by label just like the first grid. Three tiles open fixed web addresses,
                // while the about-us page takes its URL from the manager's bean at tap time.
                switch (items.get(position).getName()) {
                    case "我要代理":
                        WebActivity.start(getContext(), "我要代理", "http://a3.rabbitpre.com/m/yINzeqO?token=8-8oR64bbC_xp5uH-9ie3mZanCgPM2gPK4FnZE71_tpot8SjUvwXBd-fA5Sp_lfyRSqyDyznhl5d3njPHVe2W0EmDY3BgRx1QzEP_GQtIEu-9qIn6TXyZDhB26jY9nnZ&lc=1&sui=66vRlrj8#from=share");
                        break;
                    case "答题指南":
                        WebActivity.start(getContext(), "答题指南", "https://mp.weixin.qq.com/s?__biz=MzU1MDA2NzEzNQ==&mid=2247488445&idx=2&sn=f0e68371ad1e653a55b9ed874055b662&chksm=fba71d6dccd0947badf710f0ed39580269721e6f9d69a8677c5e9b02a6582c113726cfed7a23&mpshare=1&scene=23&srcid=0521YJPjPQj3aO3yKyJD3vVB%23rd");
                        break;
                    case "在线客服":
                        WebActivity.start(getContext(), "在线客服", "https://bot.4paradigm.com/web/chat/2751/59cb1ba7-dc77-4d5e-9e4a-240c198990f1");
                        break;
                    case "关于我们":
                        WebActivity.start(getContext(), "关于我们", manager.shuaxinperBean.getData().getAboutUsUrl());
                        break;
                }
            }
        });


        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_fengexian_h));
        DividerItemDecoration decoration1 = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        decoration1.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_fengexian_v));
        if (mRv2.getItemDecorationCount() == 0) {
            mRv2.addItemDecoration(decoration);
            mRv2.addItemDecoration(decoration1);
        }
        mRv2.setAdapter(adapter);
    }

    /**
     * Looks up every view from mainView and registers this fragment as the click listener for the
     * toolbar items, the partner and merchant panels, and the two buttons, so their handling all
     * lands in onClick.
     */
    private void initView() {
        mRightLl = mainView.findViewById(R.id.ll_right);
        mRightLl.setOnClickListener(this);
        homecircle = mainView.findViewById(R.id.home_red_circle);
        mTitleTv = mainView.findViewById(R.id.tv_title);
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        mSaomaLl = mainView.findViewById(R.id.ll_saoma);
        mSaomaLl.setOnClickListener(this);

        mSetIv = mainView.findViewById(R.id.iv_set);
        mSetIv.setOnClickListener(this);

        mysetting = mainView.findViewById(R.id.my_tv_setting);
        mypartnerincome = mainView.findViewById(R.id.my_partner_income);
        myinvitefriendse = mainView.findViewById(R.id.my_invite_friendse);
        mypartner = mainView.findViewById(R.id.my_mypartner);
        mydatalinear = mainView.findViewById(R.id.my_data_linear);
        mydatalinear = mainView.findViewById(R.id.my_data_linear);


        mynametv = mainView.findViewById(R.id.my_name_tv);
        mysmartrefreshlayout = mainView.findViewById(R.id.my_smartrefreshlayout);
        // Only pull-down refresh is used; load-more is disabled because the page has no paged
        // list.
        mysmartrefreshlayout.setEnableLoadMore(false);
        mytvxiaofeij = mainView.findViewById(R.id.my_tv_xiaofeij);
        myimge = mainView.findViewById(R.id.my_head_portrait);
        tvUserType = mainView.findViewById(R.id.tv_user_type);
        llMerchant = mainView.findViewById(R.id.ll_merchant);
        rlUser_1 = mainView.findViewById(R.id.rl_user_1);
        rlUser_2 = mainView.findViewById(R.id.rl_user_2);

        //收益
        TextView mMerchantIncomeTv = mainView.findViewById(R.id.tv_merchant_income);
        //邀请好友
        TextView mMerchantInviteTv = mainView.findViewById(R.id.tv_merchant_invite);
        //拉新好友
        TextView mMerchantFriendTv = mainView.findViewById(R.id.tv_merchant_friend);
        //数据中心
        TextView mMerchantDataCenterTv = mainView.findViewById(R.id.tv_merchant_data_center);
        //粉丝
        TextView mMerchantFansTv = mainView.findViewById(R.id.tv_merchant_fans);
        //号主出题
        TextView mMerchantQuestionTv = mainView.findViewById(R.id.tv_merchant_question);


        mToolbarRl = mainView.findViewById(R.id.rl_toolbar);

        mysmartrefreshlayout.setOnClickListener(this);
        mysetting.setOnClickListener(this);
        mypartnerincome.setOnClickListener(this);
        myinvitefriendse.setOnClickListener(this);
        mypartner.setOnClickListener(this);
        mydatalinear.setOnClickListener(this);
        mMerchantIncomeTv.setOnClickListener(this);
        mMerchantInviteTv.setOnClickListener(this);
        mMerchantFriendTv.setOnClickListener(this);
        mMerchantDataCenterTv.setOnClickListener(this);
        mMerchantFansTv.setOnClickListener(this);
        mMerchantQuestionTv.setOnClickListener(this);
        // Neither button is kept in a field, since it only needs its listener once.
        Button btnWithdraw = mainView.findViewById(R.id.btn_withdraw);
        Button btnShop = mainView.findViewById(R.id.btn_shop);
        btnShop.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);

        // These lookups go through the inherited findViewById, which relies on the view field
        // assigned in onCreateView.
        mMsgHome = findViewById(R.id.home_msg);
        mArrowIv = findViewById(R.id.iv_arrow);
        m1Tube = findViewById(R.id.tube_1);
        mRv1 = findViewById(R.id.rv1);
        mRv2 = findViewById(R.id.rv2);

    }

    /**
     * EventBus delivers this only while the fragment is registered as a subscriber. It only
     * reloads messages through the manager and leaves the rest of the page untouched.
     */
    @Subscribe
    public void onEvent(ShuaxinxiaoxiEvent event) {
        manager.initmsg();
    }

    /**
     * Runs on every return to the page, so the header text and the refresh below are repeated each
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both values come from the preferences cache with an empty default. If consumptionPrice
        // was never stored, the label reads just "￥".
        mynametv.setText(manager.sharedPreferences.getString("nickName", ""));
        mytvxiaofeij.setText("￥" + manager.sharedPreferences.getString("consumptionPrice", ""));
        setSwipeRefresh();

    }

    /**
     * Replaces any previous refresh listener with one that calls manager.initReference.
     * autoRefresh then shows the refresh animation and fires that listener, so every resume
     * reloads the data.
     */
    private void setSwipeRefresh() {
        mysmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                manager.initReference();

            }
        });
        mysmartrefreshlayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Several cases are stacked because the user panel and the merchant panel each have a view
        // leading to the same screen.
        switch (v.getId()) {
            case R.id.ll_saoma:
                startActivity(new Intent(getActivity(), SaoMaActivity.class));
                break;
            case R.id.ll_right:

                startActivity(new Intent(getActivity(), HomemsgActivity.class));
                break;
            case R.id.iv_set:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            // The profile screen gets the user's own id in the "data" extra when isYonghu is true,
            // and the bound user id otherwise.
            case R.id.my_data_linear:
                intent = new Intent(getActivity(), GRZYActivity.class);
                if (isYonghu()) {
                    intent.putExtra("data", getUserInfo().getUserid());
                } else {
                    intent.putExtra("data", getUserInfo().getBindUserId());

                }
                startActivity(intent);

                break;
            case R.id.btn_withdraw:
                //余额提现
                manager.getshaixuanTixian();
                break;
            case R.id.btn_shop:
                // The second argument is the page title and the third is a type code passed on to
                // WebUserActivity.
                WebUserActivity.start(getActivity(), "示例商城", "2");
                break;
            case R.id.tv_merchant_invite:
            case R.id.my_invite_friendse:
                //邀请好友
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
                break;
            case R.id.tv_merchant_friend:
            case R.id.my_mypartner:
                //拉新好友
                startActivity(new Intent(getActivity(), MypartnerActivity.class));
                break;
            case R.id.my_partner_income:
            case R.id.tv_merchant_income:

                //伙伴收益
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.tv_merchant_data_center:
                //数据统计
                startActivity(new Intent(getActivity(), CenterActivity.class));
                break;
            case R.id.tv_merchant_fans:
                //粉丝
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.tv_merchant_question:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                //号主出题
                break;
        }
    }

    /**
     * Handles the promotion tile. Non-users go straight to the promotion web page. Users are
     * branched on the bean's accountStatic: "0" shows a pending-review notice, "2" shows a
     * rejection notice with a dial button, and any other value, such as "1", offers a dialog that
     * leads to merchant registration.
     */
    private void tuiguang() {

        if (isYonghu()) {
            if (manager.shuaxinperBean.getData().getAccountStatic().equals("0")) {
                // A new dialog is created on each tap and stored in tipDialog, so the button's
                // listener dismisses the dialog that is currently showing.
                tipDialog = new TipOneDialog(getContext());
                TextView btnConfirm = tipDialog.findViewById(R.id.tv_queding);
                btnConfirm.setText("我知道了");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                ((TextView) tipDialog.findViewById(R.id.tv_title)).setText("提示");
                ((TextView) tipDialog.findViewById(R.id.tv_content)).setText("您已提交注册，正在审核中");
                tipDialog.show();
            } else if (manager.shuaxinperBean.getData().getAccountStatic().equals("2")) {
                tipDialog = new TipOneDialog(getContext());
                TextView btnConfirm = tipDialog.findViewById(R.id.tv_queding);
                btnConfirm.setText("拨打电话");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call and no call permission is needed.
                        intent.setData(Uri.parse("tel:" + "4000000000"));
                        startActivity(intent);
                        tipDialog.dismiss();
                    }
                });
                ((TextView) tipDialog.findViewById(R.id.tv_title)).setText("提示");
                ((TextView) tipDialog.findViewById(R.id.tv_content)).setText("您的注册申请未通过，请联系客服");
                tipDialog.show();
            } else {
                // One listener serves both dialog buttons and tells them apart by view id.
                chuTiDialog = new ChuTiDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_quxiao:
                                chuTiDialog.dismiss();
                                break;
                            case R.id.tv_queding:
                                // The registration URL is read from the manager's bean at tap
                                // time, not when the dialog is built.
                                WebActivity.start(getActivity(), "商户注册", manager.shuaxinperBean.getData().getAccountRegUrl());
                                chuTiDialog.dismiss();
                                break;
                        }
                    }
                });
                chuTiDialog.show();
            }
        } else {
            WebUserActivity.start(getActivity(), "我要推广", "1");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code matched in onRequestPermissionsResult; any storage permission request whose
     * result should reach that check must use this same value.
     */
    int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for any other request code are passed to the superclass unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only the first result is checked; any value other than a grant shows the denial
            // toast.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "没有申请到权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shared by both notice branches of tuiguang; it holds only the most recently created notice
     * dialog.
     */
    TipOneDialog tipDialog;
}
