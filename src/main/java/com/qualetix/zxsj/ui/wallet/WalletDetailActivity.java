/*
 * Shows a paged list of wallet income and expense records for one category and lets the user
 * switch categories from a popup menu. The category comes from the "type" intent extra, defaulting
 * to 1, and is later replaced by the menu choice; together with the page number it goes into each
 * request built by initReference. Pull-to-refresh and the menu choices restart at page 1 and
 * load-more advances it, while the response callback either replaces or appends the adapter's
 * rows. Withdrawal rows open a success or failure dialog when tapped, after their amount, fee
 * ratio and remark are copied into PublicData's static fields.
 */
package com.qualetix.zxsj.ui.wallet;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.MingxiBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.base.adapter.BaseRecyclerAdapter;
import com.qualetix.zxsj.ui.base.adapter.RecyclerViewHolder;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.dialog.TixianFailureDialog;
import com.qualetix.zxsj.widget.dialog.TixianSuccessDialog;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包明细界面
 */
public class WalletDetailActivity extends ParentActivity implements
        View.OnClickListener {

    private RecyclerView wrecyclerView;
    private BaseRecyclerAdapter<MingxiBean.DataBean> mAdapter;
    /**
     * Holds the most recently parsed response and is overwritten by every successful request.
     */
    private MingxiBean mingxiBean;
    private List<MingxiBean.DataBean> mymingxititem;
    private List<MingxiBean.DataBean> mlist = new ArrayList<>();
    private SmartRefreshLayout wsmartrefreshlayout;
    /**
     * One-based page number sent with each request. Refresh and menu choices reset it to 1,
     * load-more increments it, and a failed request steps it back.
     */
    private int page = 1;
    private RelativeLayout nodata;
    private TextView wallzhuant;
    private TextView wall_dati;
    private ImageView wallmingxi;
    private PopupWindow popupWindow;
    private View popupContentView;
    private TextView mWalletTitler;
    private ImageView wallback;
    private RelativeLayout wall_rl;
    private SharedPreferences sharedPreferences;
    private TixianSuccessDialog tixianSuccessDialog;
    private TixianFailureDialog tixianFailureDialog;

    /**
     * Category code sent as "type" in each request. Values 1 to 4 match the four popup entries,
     * and the popup's dismiss handler also uses it to choose the title text.
     */
    private int popwindowType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walletdetails);
        // initView must run before everything after it, because the title, the list, the refresh
        // layout and the placeholder views it looks up are used by the following calls and by the
        // response callback.
        initView();
        // Read before the first initReference call so the first page already uses the requested
        // category. Only type 3 changes the title here; other types keep the layout's own title
        // until the menu is dismissed.
        popwindowType = getIntent().getIntExtra("type", 1);
        if (popwindowType == 3) {
            mWalletTitler.setText("答题收入");
        }
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        initReference();
        initAdater();
        setSwipeRefresh();
        MainApplication.addActivity(this);
    }



    private void initView() {
        wallmingxi = findViewById(R.id.wall_mingxi);
        mWalletTitler = findViewById(R.id.wallet_titler);
        // The menu icon opens the category popup, which is built on first use in initPopupWindow.
        wallmingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow(v);
            }
        });
        wrecyclerView = findViewById(R.id.wall_recyclerView);
        wsmartrefreshlayout = findViewById(R.id.wall_smartrefreshlayout);
        nodata = findViewById(R.id.nodata_layout);
        wallzhuant = findViewById(R.id.wall_zhuant);
        wallback = findViewById(R.id.wall_back);
        wallback.setOnClickListener(this);
    }

    /**
     * 设置刷新
     */
    private void setSwipeRefresh() {
        // Rows are cleared and the page is reset to 1 before requesting, so the response takes the
        // page-1 branch and replaces the list rather than appending to it.
        wsmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAdapter.clear();
                page = 1;
                initReference();
            }
        });

        // Asks for the next page; if that request fails, onFailure decrements the page again so
        // the next load-more asks for the same page.
        wsmartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initReference();
            }
        });
    }


    /**
     * 收支明细后台请求
     */
    private void initReference() {
        // Both branches post to the same URL with the same fields and differ only in the user id:
        // getUserid when isYonghu() is true, getBindUserId otherwise. Numbers are sent as strings,
        // e.g. type 2 and page 3 become "2" and "3".
        JSONObject jsonObject = new JSONObject();
        String url;
        if (isYonghu()) {
            jsonObject = new JSONObject();
            url = ConstantUtil.API_NEW_INCOME;
            try {
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("type", popwindowType + "");
                jsonObject.put("page", page + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jsonObject = new JSONObject();
            url = ConstantUtil.API_NEW_INCOME;
            try {
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("type", popwindowType + "");
                jsonObject.put("page", page + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        post(jsonObject, url, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                mingxiBean = gson.fromJson(response, MingxiBean.class);
                // An empty page stops both indicators. The no-data placeholder appears only when
                // the adapter already holds no rows, so an empty later page leaves the rows
                // already loaded on screen.
                if (mingxiBean.getData().isEmpty()) {
                    if (wsmartrefreshlayout != null) {
                        wsmartrefreshlayout.finishLoadMore();
                        wsmartrefreshlayout.finishRefresh();
                    }
                    if (mAdapter.getData().size() <= 0) {
                        wrecyclerView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }

                } else {
                    wrecyclerView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    mymingxititem = mingxiBean.getData();

                    // Page 1 replaces the adapter's data and any later page appends to it, so the
                    // list grows only through load-more.
                    if (page == 1) {//下拉刷新
                        if (wsmartrefreshlayout != null) {
                            wsmartrefreshlayout.finishRefresh();
                        }
                        mAdapter.setData(mymingxititem);
                        mAdapter.notifyDataSetChanged();
                    } else if (page > 1) {//加载更多
                        if (wsmartrefreshlayout != null) {
                            wsmartrefreshlayout.finishLoadMore();
                        }
                        mAdapter.add(mymingxititem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(WalletDetailActivity.this, mingxiBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Both indicators are stopped because it is not tracked which gesture started the
                // request. Page 1 is never decremented, so a failed refresh retries from page 1.
                if (wsmartrefreshlayout != null) {
                    wsmartrefreshlayout.finishLoadMore();
                    wsmartrefreshlayout.finishRefresh();
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 明细标签选择框
     */
    private void initPopupWindow(View v) {
        // The popup and its item listeners are created only once; later calls reuse the same
        // window and content view and only show it again.
        if (popupWindow == null) {
            popupContentView = LayoutInflater.from(this).inflate(R.layout.details_of_receipts_and_payments_menu_popwindow, null);
        /* 下面的这个是popuwindow的加载的宽高 要一一对应上面的
        ** 如果既是自适应 就都用WRAP_CONTENT*/
            popupWindow = new PopupWindow(popupContentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout DetailsOfReceiptsAndPayments_Popwindow_DetailsOfReceiptsAndPayments = popupContentView.findViewById(R.id.DetailsOfReceiptsAndPayments_Popwindow_DetailsOfReceiptsAndPayments);
            RelativeLayout DetailsOfReceiptsAndPayments_Popwindow_FractionalIncome = popupContentView.findViewById(R.id.DetailsOfReceiptsAndPayments_Popwindow_FractionalIncome);
            RelativeLayout DetailsOfReceiptsAndPayments_Popwindow_AnswerIncome = popupContentView.findViewById(R.id.DetailsOfReceiptsAndPayments_Popwindow_AnswerIncome);
            RelativeLayout DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal = popupContentView.findViewById(R.id.DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal);
            //给popwindow里面LL布局 里面的控件 设置 点击监听
            DetailsOfReceiptsAndPayments_Popwindow_DetailsOfReceiptsAndPayments.setOnClickListener(this);
            DetailsOfReceiptsAndPayments_Popwindow_FractionalIncome.setOnClickListener(this);
            DetailsOfReceiptsAndPayments_Popwindow_AnswerIncome.setOnClickListener(this);
            DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal.setOnClickListener(this);
        }
        // Gives the popup a fully transparent background drawable, so only the inflated menu
        // layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        //设置背景透明--这个方法可以实现 阴影的变化
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open; the dismiss
        // listener below sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置位置//距离右边40 下面190
        popupWindow.showAtLocation((View) v.getParent(), Gravity.TOP | Gravity.RIGHT, 40, 190);
        popupWindow.update();
        // Replaced on every show. It restores the window opacity and then sets the title from
        // popwindowType, which onClick sets before calling dismiss, so the new title matches the
        // chosen category.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // The title is set from popwindowType at dismiss time. Closing the menu without
                // choosing leaves the type, and so the title, unchanged.
                switch (popwindowType) {
                    case 1:
                        mWalletTitler.setText("收支明细");
                        break;
                    case 2:
                        mWalletTitler.setText("分润收入");
                        break;
                    case 3:
                        mWalletTitler.setText("答题收入");
                        break;
                    case 4:
                        mWalletTitler.setText("提现状态");
                        break;

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the four menu entries follows the same steps: store the category, reset to page
        // 1, request, trigger the refresh animation, then close the popup. The type must be set
        // before dismiss so the dismiss handler shows the matching title. The back button only
        // finishes the activity.
        switch (v.getId()) {
            case R.id.DetailsOfReceiptsAndPayments_Popwindow_DetailsOfReceiptsAndPayments://收支明细
                popwindowType = 1;
                page = 1;//从第一页重新获取
                initReference();
                wsmartrefreshlayout.autoRefresh();
                popupWindow.dismiss();
                break;
            case R.id.DetailsOfReceiptsAndPayments_Popwindow_FractionalIncome://分润收入
                popwindowType = 2;
                page = 1;//从第一页重新获取
                initReference();
                wsmartrefreshlayout.autoRefresh();
                popupWindow.dismiss();
                break;
            case R.id.DetailsOfReceiptsAndPayments_Popwindow_AnswerIncome://答题收入
                popwindowType = 3;
                page = 1;//从第一页重新获取
                initReference();
                wsmartrefreshlayout.autoRefresh();
                popupWindow.dismiss();
                break;
            case R.id.DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal://提现状态
                popwindowType = 4;
                page = 1;//从第一页重新获取
                initReference();
                wsmartrefreshlayout.autoRefresh();
                popupWindow.dismiss();
                break;
            case R.id.wall_back://返回键
                finish();
                break;

        }
    }


    /**
     * Builds the vertical list adapter and its click handler; called once from onCreate after the
     * first request is sent.
     */
    private void initAdater() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Created with null data; rows arrive only through setData on page 1 and add on later
        // pages in the response callback.
        mAdapter = new BaseRecyclerAdapter<MingxiBean.DataBean>(this, R.layout.item_wall_mingxi, null) {//创建主界面适配器
            @Override
            public void bindData(final RecyclerViewHolder holder, final MingxiBean.DataBean item, final int position) {
                // The field is reassigned on every bind, so after binding it refers to whichever
                // row was bound last.
                wall_dati = (TextView) holder.getView(R.id.wall_dati);//收支类型
                int pricetype = item.getPriceBigType();
                // Maps the record's big-type code to a label. A code with no case here skips
                // setText, so the view keeps whatever text it already holds.
                switch (pricetype) {
                    case 1:
                        wall_dati.setText("开户费");
                        break;
                    case 2:
                        wall_dati.setText("充值");
                        break;
                    case 3:
                        wall_dati.setText("核销");
                        break;
                    case 4:
                        wall_dati.setText("答题");
                        break;
                    case 5:
                        wall_dati.setText("分享注册");
                        break;
                    case 6:
                        // Withdrawal rows add a status from getState: 1 for review, 2 for success
                        // and 3 for failure. Any other state leaves the plain prefix set here.
                        wall_dati.setText("提现 :");
                        TextView wall_zhuant = (TextView) holder.getView(R.id.wall_zhuant);//成功与失败
                        if (item.getState() == 1) {
                            wall_dati.setText("提现 :  审核");
                        } else if (item.getState() == 2) {
                            wall_dati.setText("提现 :  成功");
                        } else if (item.getState() == 3) {
                            SpannableString strDetrail = new SpannableString("提现 :  失败");
                            ForegroundColorSpan s = new ForegroundColorSpan(Color.parseColor("#E43F3E"));
                            // Index 6 is the first character of the two-character failure word in
                            // the eight-character string, so the span colours only that word.
                            strDetrail.setSpan(s, 6, strDetrail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            wall_dati.setText(strDetrail);
                        }
                        break;
                    case 7:
                        wall_dati.setText("内容推广费用");
                        break;
                    case 8:
                        wall_dati.setText("内容推广用户所得红包");
                        break;
                    case 9:
                        wall_dati.setText("用户提现平台抽佣");
                        break;
                    case 10:
                        wall_dati.setText("新用户通过分享链接注册的红包");
                        break;
                    case 11:
                        wall_dati.setText("用户出题");
                        break;
                    case 12:
                        wall_dati.setText("商户提现平台抽佣");
                        break;
                    case 21:
                        wall_dati.setText("探店商铺二维码");
                        break;
                    case 22:
                        wall_dati.setText("精选商铺二维码");
                        break;
                    case 25:
                        wall_dati.setText("用户推广海报二维码");
                        break;
                    case 26:
                        wall_dati.setText("用户推广统计二维码");
                        break;
                    case 31:
                        wall_dati.setText("消费金商城消费");
                        break;
                    case 32:
                        wall_dati.setText("消费金商城退款");
                        break;
                    case 41:
                        wall_dati.setText("会员答题上级获得分润");
                        break;
                    case 42:
                        wall_dati.setText("消费金夺宝");
                        break;
                }
                // Sign prefix: PriceSZType 1 gets "+ ". Otherwise a row with state 2 gets "- ",
                // and any other row gets no prefix.
                if (item.getPriceSZType() == 1) {
                    holder.setTextViewText(R.id.wall_shouzhi, "+ ");
                } else if (item.getState() == 2) {
                    holder.setTextViewText(R.id.wall_shouzhi, "- ");
                } else {
                    holder.setTextViewText(R.id.wall_shouzhi, "");
                }
                holder.setTextViewText(R.id.wall_data_shijain, item.getCreateTime());//加载时间
                holder.setTextViewText(R.id.wall_jine_tv, item.getConsumption());//加载金额


            }
        };
        wrecyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off for the list, so only the enclosing refresh layout acts
        // on the nested scroll gestures.
        wrecyclerView.setNestedScrollingEnabled(false);
        wrecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {//提现失败或成功显示详情
            @Override
            public void onItemClick(View v, int position) {
                // Guards against a tap arriving while the adapter holds no rows, for example just
                // after a refresh has cleared it.
                if (mAdapter.getData().size() > 0) {
                    int state = mAdapter.getData().get(position).getState();
                    int pricetype = mAdapter.getData().get(position).getPriceBigType();
                    // The price, commission ratio and remark are copied into PublicData's static
                    // fields for every tapped row before any dialog is created, so each dialog
                    // opens after the values from the tapped row are in place.
                    PublicData.DAOZHANG_JINE = mAdapter.getData().get(position).getPrice();
                    PublicData.SHOUXUFEI = mAdapter.getData().get(position).getCommissionRatio();//商家返回的提现费率
                    PublicData.ERRORMSG = mAdapter.getData().get(position).getRemark();//提现失败的返回说明
                    // Only withdrawal rows (big type 6) react to a tap: state 2 opens the success
                    // dialog, state 3 the failure dialog, and state 1 only writes a log line. A
                    // new dialog object is created on each tap.
                    if (pricetype == 6) {
                        switch (state) {
                            case 1:
                                Log.e("111", "审核中");
                                break;
                            case 2:
                                tixianSuccessDialog = new TixianSuccessDialog(WalletDetailActivity.this);
                                tixianSuccessDialog.show();
                                break;
                            case 3:
                                tixianFailureDialog = new TixianFailureDialog(WalletDetailActivity.this);
                                tixianFailureDialog.show();
                                break;

                        }

                    }
                }
            }
        });

    }

}
