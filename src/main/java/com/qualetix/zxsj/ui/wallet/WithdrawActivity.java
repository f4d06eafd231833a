/*
 * Collects payout details for a withdrawal of consumption credit and submits them in two server
 * round trips: first a quote that returns a fee and the amount actually credited, then, after the
 * user confirms in a dialog, the withdrawal itself. The static SwType picks the form: 1 and 2 are
 * the account and bank-card forms, which can be toggled into each other, and 3 is the agent form
 * with name and phone. Types 1 and 2 get their quote through initReference and type 3 through tip.
 * Both store the quote in PublicData, which dailog then reads, and its confirm button sends the
 * withdrawal through dlsTixian or tixian depending on isDaiLiShang. Server error text is put into
 * PublicData.PRISEERRORMSG before a result dialog is shown.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.OnNextInterface;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.PriceBean;
import com.qualetix.zxsj.model.bean.TixianBean;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.GuizedizhiBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.dialog.PriceDailog;
import com.qualetix.zxsj.widget.dialog.PriceshibaiDailog;
import com.qualetix.zxsj.widget.dialog.SuccessfulwithdrawDialog;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its back, rules, switch and submit views. The inner
 * Manager holds the per-type view toggling and the quote and withdrawal requests, and reaches the
 * activity's fields through the enclosing instance.
 */
public class WithdrawActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and outlives this screen. startActivty writes it
     * before launching and Showqiehuan overwrites it, so a later launch that skips startActivty
     * sees the last toggled value.
     */
    private static int SwType;

    /**
     * Created in onCreate before initView, but its Show must run only after initView because it
     * touches the views found there.
     */
    private Manager manager;
    private SharedPreferences sharedPreferences;
    /**
     * Last parsed quote response, written by either tip or initReference.
     */
    private PriceBean priceBean;
    /**
     * Last parsed withdrawal response. The failure callbacks of dlsTixian and tixian reuse its
     * message when it is non-null, and use the error text only while no response has been parsed
     * yet.
     */
    private TixianBean tixianBean;
    private LinearLayout to_bankCard;
    private LinearLayout to_aLiPay;
    private TextView title_text;
    private TextView type_switch;
    private ImageView payback;
    private TextView bantixianjine;
    private TextView bantixianguize;
    private EditText bzhifubname;
    private EditText bzhenshixm;
    private EditText byinhangka;
    private EditText byinhangname;
    private EditText byinhangsuoshu;
    private EditText byinhangkaihuh;
    private EditText mNameEt;
    private EditText mShoujiEt;
    private TextView bketixian;
    private Button bantixian;
    private PriceDailog priceDailog;
    private PriceshibaiDailog priceshibaiDailog;
    private SuccessfulwithdrawDialog successfulwithdrawDialog;
    private TextView prcedaozhangjine;
    private TextView prceshouxufei;
    private LinearLayout mDlsLl;
    /**
     * Form values captured on submit for types 1 and 2 and sent by tixian. initReference sets the
     * fields a type does not use to empty strings, and iDCard is always empty for both types.
     */
    private String realName;
    private String accountNo;
    private String openAddress;
    private String bankName;
    private String iDCard;
    private String price;
    private ImageView mImg;
    private TextView mTv;
    private RelativeLayout mTixianRl;
    private LinearLayout mLlCash;
    private LinearLayout mHouLl;

    //1 表示支付宝  2 表示银行卡  3 表示代理商

    public static void startActivty(Context context, Class c, int type) {
        // Only the type is stored. The Intent carries no extras, so the value reaches the new
        // activity through the static field and must be set before onCreate reads it in Show.
        SwType = type;
        context.startActivity(new Intent(context, c));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_alipay);
        manager = new Manager(this);
        initView();
        // Picks the visible form and title from SwType, which is why it follows initView.
        manager.Show();
        MainApplication.addActivity(this);
    }

    private void initView() {
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        title_text = findViewById(R.id.title_text);
        type_switch = findViewById(R.id.type_switch);
        to_aLiPay = findViewById(R.id.ban_aLiPay_ll);
        to_bankCard = findViewById(R.id.cash_yinlian_ll);
        payback = findViewById(R.id.pay_back);
        bantixianjine = findViewById(R.id.ban_tixian_jine);
        bketixian = findViewById(R.id.b_ketixian_xiaofeij);
        // The withdrawable balance shown here comes from the stored key consumptionPrice, and the
        // view is left blank when that key is missing.
        bketixian.setText(sharedPreferences.getString("consumptionPrice", ""));
        bantixianguize = findViewById(R.id.ban_tixianguize);
        bantixianguize.setOnClickListener(this);
        payback.setOnClickListener(this);
        type_switch.setOnClickListener(this);

        bzhifubname = findViewById(R.id.ban_zhifub_name);
        bzhenshixm = findViewById(R.id.ban_zhenshi_xm);
        byinhangka = findViewById(R.id.ban_yinhangka);
        byinhangname = findViewById(R.id.ban_yinhang_name);
        byinhangsuoshu = findViewById(R.id.ban_yinhang_suoshu);
        byinhangkaihuh = findViewById(R.id.ban_yinhang_kaihuh);

        bantixian = findViewById(R.id.ban_tixian);
        bantixian.setOnClickListener(this);


        mShoujiEt = findViewById(R.id.et_shouji);
        mNameEt = findViewById(R.id.et_name);
        mDlsLl = findViewById(R.id.ll_dls);
        mLlCash = findViewById(R.id.cash_ll);
        mImg = findViewById(R.id.img);
        mTv = findViewById(R.id.tv);
        mTixianRl = findViewById(R.id.rl_tixian);
        mHouLl = findViewById(R.id.ll_hou);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_back:
                finish();
                break;
            case R.id.ban_tixianguize:
                // Agents get a rules page whose address goToGUIZE fetches from the server;
                // everyone else gets a fixed page.
                if (isDaiLiShang()) {
                    manager.goToGUIZE();
                } else {
                    WebActivity.start(this, "提现规则", "http://203.0.113.10:8080/Student-Store/Withdrawal_Rules.html");
                }
                break;
            case R.id.type_switch:
                manager.Showqiehuan();
                break;
            case R.id.ban_tixian:

                // Types 1 and 2 check their own required fields in order and stop with a toast at
                // the first empty one, with the amount checked last. Passing every check leads to
                // initReference, which reads the fields again and requests the fee quote.
                if (SwType == 1) {
                    realName = bzhenshixm.getText().toString().trim();
                    accountNo = bzhifubname.getText().toString().trim();
                    price = bantixianjine.getText().toString().trim();
                    if (TextUtils.isEmpty(accountNo)) {
                        Toast.makeText(WithdrawActivity.this, "支付宝账户不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realName)) {
                        Toast.makeText(WithdrawActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(WithdrawActivity.this, "消费金不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    manager.initReference();

                } else if (SwType == 2) {
                    realName = byinhangname.getText().toString().trim();
                    accountNo = byinhangka.getText().toString().trim();
                    openAddress = byinhangkaihuh.getText().toString().trim();
                    bankName = byinhangsuoshu.getText().toString().trim();
                    price = bantixianjine.getText().toString().trim();
                    if (TextUtils.isEmpty(accountNo)) {
                        ToastUtil.showShort(this, "银行卡号不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(realName)) {
                        ToastUtil.showShort(this, "真实姓名不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(bankName)) {
                        ToastUtil.showShort(this, "所属银行不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(openAddress)) {
                        ToastUtil.showShort(this, "开户行不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(price)) {
                        ToastUtil.showShort(this, "消费金不能为空");
                        return;
                    }
                    manager.initReference();

                } else if (SwType == 3) {
                    // The agent form checks name, phone and amount, then asks tip for the quote
                    // before any dialog opens.
                    if (StringUtils.isNullEmpty(mNameEt.getText().toString())) {
                        toast("请填写姓名");
                        return;
                    }
                    if (StringUtils.isNullEmpty(mShoujiEt.getText().toString())) {
                        toast("请填写手机号");
                        return;
                    }

                    if (StringUtils.isNullEmpty(bantixianjine.getText().toString().trim())) {
                        toast("请填写金额");
                        return;
                    }

                    // tip reports 0 on a state-1 reply, which opens the confirm dialog with the
                    // fresh quote. Any other state reports 1, which shows the failure dialog after
                    // the server message has been stored.
                    tip(new OnNextInterface() {
                        @Override
                        public void onNext(int id) {
                            switch (id) {
                                case 0:
                                    manager.dailog();
                                    break;
                                case 1:
                                    priceshibaiDailog = new PriceshibaiDailog(WithdrawActivity.this, WithdrawActivity.this);
                                    priceshibaiDailog.show();
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Posts the account id and amount to getAmont. A state of 1 copies the fee and credited amount
     * into PublicData before calling back with 0, so dailog reads current values; any other state
     * stores the server message and calls back with 1. The callback is invoked only from
     * onSuccess.
     */
    private void tip(final OnNextInterface onNextInterface) {
        JSONObject params = new JSONObject();
        try {
            params.put("accountid", getUserInfo().getAccountId());
            params.put("price", bantixianjine.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(params, ConstantUtil.getAmont, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                priceBean = gson.fromJson(result, PriceBean.class);
                if (priceBean.getState() == 1) {
                    PublicData.PROCEDUREFEE = priceBean.getData().getProcedureFee();
                    PublicData.ACTUALAMOUNTTRANSFERREDINTOTHEACCOUNT = priceBean.getData().getActualAmountTransferredIntoTheAccount();
                    onNextInterface.onNext(0);
                } else {
                    PublicData.PRISEERRORMSG = priceBean.getMessage();
                    onNextInterface.onNext(1);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Sends the agent withdrawal with account id, phone, name and amount read straight from the
     * form at confirm time, so any edits made after the quote are what get sent. State 1 shows the
     * success dialog; any other state stores the server message and shows PriceDailog, while a
     * request failure shows PriceshibaiDailog.
     */
    private void dlsTixian() {
        JSONObject params = new JSONObject();
        try {
            params.put("accountid", getUserInfo().getAccountId());
            params.put("tel", mShoujiEt.getText().toString().trim());
            params.put("realName", mNameEt.getText().toString().trim());
            params.put("price", bantixianjine.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        postLight(params, ConstantUtil.accountApplypricewater2, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                tixianBean = gson.fromJson(result, TixianBean.class);
                if (tixianBean.getState() == 1) {
                    successfulwithdrawDialog = new SuccessfulwithdrawDialog(WithdrawActivity.this, WithdrawActivity.this);
                    successfulwithdrawDialog.show();
                } else {
                    PublicData.PRISEERRORMSG = tixianBean.getMessage();
                    priceDailog = new PriceDailog(WithdrawActivity.this, WithdrawActivity.this);
                    priceDailog.show();
                }
            }

            @Override
            public void onFailure(String error) {
                // Uses the message of the last parsed withdrawal response when one exists, and
                // otherwise the error text of this failure.
                PublicData.PRISEERRORMSG = tixianBean != null ? tixianBean.getMessage() : error;
                priceshibaiDailog = new PriceshibaiDailog(WithdrawActivity.this, WithdrawActivity.this);
                priceshibaiDailog.show();
            }
        });
    }

    /**
     * An inner class, so its methods read and write the activity's views and capture fields
     * directly.
     */
    public class Manager {
        WithdrawActivity activity;

        public Manager(WithdrawActivity activity) {
            this.activity = activity;
        }

        /**
         * Requests the rules address for the current account and opens the response's data string
         * in WebActivity, titled with the rules caption.
         */
        private void goToGUIZE() {
            JSONObject params = new JSONObject();
            try {
                params.put("accountid", getUserInfo().getAccountId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(params, ConstantUtil.withdrawalViewRules, new MyOnNext2() {
                @Override
                public void onSuccess(String result) {
                    GuizedizhiBean data = fJson(result, GuizedizhiBean.class);
                    WebActivity.start(WithdrawActivity.this, "提现规则", data.getData());
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }

        /**
         * Builds the confirm dialog showing the quote. It reads PublicData.PROCEDUREFEE and
         * ACTUALAMOUNTTRANSFERREDINTOTHEACCOUNT, so it must run only after tip or initReference
         * has stored a state-1 quote. Touching outside does not close it; confirm dismisses it and
         * sends dlsTixian for agents or tixian otherwise, and cancel only dismisses.
         */
        private void dailog() {
            final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
            View view = View.inflate(getContext(), R.layout.dialog_pruce, null);
            // These are activity fields, so each new dialog replaces the references kept from the
            // previous one.
            prcedaozhangjine = view.findViewById(R.id.prce_daozhang_jine);
            prceshouxufei = view.findViewById(R.id.prce_shouxufei);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.findViewById(R.id.peice_queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isDaiLiShang()) {
                        dlsTixian();
                    } else {
                        tixian();
                    }
                }
            });
            dialog.findViewById(R.id.peice_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            prcedaozhangjine.setText(PublicData.PROCEDUREFEE);
            prceshouxufei.setText(PublicData.ACTUALAMOUNTTRANSFERREDINTOTHEACCOUNT);
        }

        /**
         * Sends the type 1 or 2 withdrawal from the values initReference captured, not from the
         * current form. accountType is the decimal string of SwType, for example "2" for the
         * bank-card form, and the user id comes from SpUtil. Results are handled the same way as
         * in dlsTixian.
         */
        private void tixian() {

            JSONObject params = new JSONObject();
            try {
                params.put("iDCard", iDCard);
                params.put("userid", SpUtil.getRealUserId());
                params.put("bankName", bankName);
                params.put("accountNo", accountNo);
                params.put("openAddress", openAddress);
                params.put("realName", realName);
                params.put("accountType", SwType + "");
                params.put("price", price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post(params, ConstantUtil.API_TIXIAN, new MyOnNext2() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    tixianBean = gson.fromJson(result, TixianBean.class);
                    if (tixianBean.getState() == 1) {
                        successfulwithdrawDialog = new SuccessfulwithdrawDialog(WithdrawActivity.this, WithdrawActivity.this);
                        successfulwithdrawDialog.show();
                    } else {
                        PublicData.PRISEERRORMSG = tixianBean.getMessage();
                        priceDailog = new PriceDailog(WithdrawActivity.this, WithdrawActivity.this);
                        priceDailog.show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    PublicData.PRISEERRORMSG = tixianBean != null ? tixianBean.getMessage() : error;
                    priceshibaiDailog = new PriceshibaiDailog(WithdrawActivity.this, WithdrawActivity.this);
                    priceshibaiDailog.show();
                }
            });
        }

        /**
         * Sets the initial form: type 1 shows the account form, type 2 the bank-card form, and
         * type 3 the agent block with the switch control hidden, so agents cannot toggle. Any
         * other value changes nothing.
         */
        private void Show() {
            if (SwType == 1) {
                to_aLiPay.setVisibility(View.VISIBLE);
                to_bankCard.setVisibility(View.GONE);
                title_text.setText("提现到支付宝");
            } else if (SwType == 2) {
                to_aLiPay.setVisibility(View.GONE);
                to_bankCard.setVisibility(View.VISIBLE);
                title_text.setText("提现到银行卡");
            } else if (SwType == 3) {
                mDlsLl.setVisibility(View.VISIBLE);
                title_text.setText("代理商提现");
                type_switch.setVisibility(View.GONE);
            }
        }

        /**
         * Toggles between the two non-agent forms and writes the new type back to the static
         * SwType; for example 1 becomes 2 and the title becomes the bank-card title. Type 3 and
         * any other value are left as they are.
         */
        private void Showqiehuan() {
            if (SwType == 1) {
                to_aLiPay.setVisibility(View.GONE);
                to_bankCard.setVisibility(View.VISIBLE);
                title_text.setText("提现到银行卡");
                SwType = 2;
            } else if (SwType == 2) {
                to_aLiPay.setVisibility(View.VISIBLE);
                to_bankCard.setVisibility(View.GONE);
                title_text.setText("提现到支付宝");
                SwType = 1;
            }

        }

        /**
         * Captures the form for the current type into the activity fields and blanks those the
         * type does not use, then requests the quote. A state-1 reply stores the fee and credited
         * amount in PublicData and opens dailog; any other state stores the message and shows the
         * failure dialog.
         */
        private void initReference() {
            if (SwType == 1) {
                realName = bzhenshixm.getText().toString().trim();
                accountNo = bzhifubname.getText().toString().trim();
                openAddress = "";
                bankName = "";
                iDCard = "";
                price = bantixianjine.getText().toString().trim();

            } else if (SwType == 2) {
                realName = byinhangname.getText().toString().trim();
                accountNo = byinhangka.getText().toString().trim();
                openAddress = byinhangkaihuh.getText().toString().trim();
                bankName = byinhangsuoshu.getText().toString().trim();
                price = bantixianjine.getText().toString().trim();
                iDCard = "";
            }

            JSONObject params = new JSONObject();
            try {
                // Only the amount goes into the quote request; the account details are sent later
                // by tixian.
                params.put("price", price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postLight(params, ConstantUtil.API_TIXIANDAILOG, new MyOnNext2() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    priceBean = gson.fromJson(result, PriceBean.class);
                    if (priceBean.getState() == 1) {
                        PublicData.PROCEDUREFEE = priceBean.getData().getProcedureFee();
                        PublicData.ACTUALAMOUNTTRANSFERREDINTOTHEACCOUNT = priceBean.getData().getActualAmountTransferredIntoTheAccount();
                        manager.dailog();
                    } else {
                        PublicData.PRISEERRORMSG = priceBean.getMessage();
                        priceshibaiDailog = new PriceshibaiDailog(WithdrawActivity.this, WithdrawActivity.this);
                        priceshibaiDailog.show();
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }
}
