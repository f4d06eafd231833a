/*
 * Runs the withdrawal part of the wallet screen for its WalletActivity. It asks the server whether
 * the user may withdraw and reports the answer through a callback, and it shows the rules,
 * payout-method and agent dialogs. It can also place a phone call. Each method uses the activity
 * given to the constructor for its context, stored preferences, user info and posting. The server
 * replies are parsed into bean fields, and the view fields point at the views of the most recently
 * opened dialog.
 */
package com.qualetix.zxsj.ui.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.OnNextInterface;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.TixianshaixuanBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.TixianpanduanBean;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.widget.dialog.TipOneDialog;
import com.qualetix.zxsj.widget.dialog.WithdrawalrulesDialog;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletManager {
    /**
     * Owning screen; all dialogs are built on it and the network helpers and preferences are read
     * from it, so it must stay alive while any request or dialog is pending.
     */
    WalletActivity activity;

    public WalletManager(WalletActivity walletActivity) {
        activity = walletActivity;
    }

    /**
     * These view fields are reassigned each time the payout-method dialog opens, so they only ever
     * refer to the latest dialog's views.
     */
    RelativeLayout payyinlianrl, payzhifubaorl;
    CheckBox yinliancb, zhifubaocb;
    Boolean pay_type = true;
    TextView quyu_phone, quyu_daili;
    String phoneNum;
    TipOneDialog tipOneDialog;
    TixianshaixuanBean tixianshaixuanBean;
    WithdrawalrulesDialog withdrawalrulesDialog;
    TixianpanduanBean tixianpanduanBean;


    //获取提现规则，结果 0：可提现，1：状态600，2：其他
    void getshaixuanTixian(final OnNextInterface onNextInterface) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing stored user id is sent as an empty string rather than skipped.
            jsonObject.put("userid", activity.sharedPreferences.getString("userid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtilsDo.getInstance().doPost(activity, ConstantUtil.API_TIXIANGUOLV, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("提现按钮", data + "");
                String json = data.toString();
                Gson gson = new Gson();
                // The parsed reply is also kept in the field, so other code can read the latest
                // result after the callback.
                tixianshaixuanBean = gson.fromJson(json, TixianshaixuanBean.class);
                // The server state is reduced to three codes: state 1 gives 0, state 600 gives 1,
                // and any other value, such as 0 or 500, gives 2.
                if (tixianshaixuanBean.getState() == 1) {
                    onNextInterface.onNext(0);

                } else if (tixianshaixuanBean.getState() == 600) {
                    onNextInterface.onNext(1);

                } else {
                    onNextInterface.onNext(2);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed request only a toast is shown, and onNextInterface is never called,
                // so callers must not wait on it.
                ToastUtil.showShort(activity, msg);

            }
        });
    }

    //提现left 弹框
    void showDialogBunengtx(String shaixuan) {
        // The filter text goes into a shared static field before the rules dialog is created and
        // shown.
        PublicData.SHAIXUAN = shaixuan;
        withdrawalrulesDialog = new WithdrawalrulesDialog(activity);
        withdrawalrulesDialog.show();
    }

    //提现right
    void tixiandailog() {
        //提现方式选择
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);

        View inflate = View.inflate(activity, R.layout.dialog_pay, null);
        payzhifubaorl = inflate.findViewById(R.id.pay_zhifubao_rl);
        payyinlianrl = inflate.findViewById(R.id.pay_yinlian_rl);
        zhifubaocb = inflate.findViewById(R.id.pay_zhifubao_cb);
        // Alipay starts selected, so pressing next without touching either row sends type 1.
        zhifubaocb.setChecked(true);
        yinliancb = inflate.findViewById(R.id.pay_yinlian_cb);
        zhifubaocb.setVisibility(View.VISIBLE);

        inflate.findViewById(R.id.pay_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean zhifubaoChecked = zhifubaocb.isChecked();

                boolean yinlianChecked = yinliancb.isChecked();

                // Type 2 (UnionPay) is chosen only when Alipay is unchecked and UnionPay is
                // checked. Every other combination, including both or neither checked, falls back
                // to 1.
                int tixian_type = 1;
                if (!zhifubaoChecked && yinlianChecked) {
                    tixian_type = 2;
                }
                // The chosen type is passed to WithdrawActivity, and the sheet closes only after
                // that launch call.
                WithdrawActivity.startActivty(activity, WithdrawActivity.class, tixian_type);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The dialog is shown as a full-width sheet docked to the bottom of the screen with the
        // menu animation.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // The row listeners are attached after show(). Each row clears the other box and hides it,
        // so at most one option stays checked and visible.
        payzhifubaorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifubaocb.setChecked(true);
                yinliancb.setChecked(false);
                zhifubaocb.setVisibility(View.VISIBLE);
                yinliancb.setVisibility(View.GONE);
                pay_type = true;
            }
        });
        payyinlianrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifubaocb.setChecked(false);
                yinliancb.setChecked(true);
                yinliancb.setVisibility(View.VISIBLE);
                zhifubaocb.setVisibility(View.GONE);
                pay_type = false;
            }
        });

    }

    //代理商商城弹出框
    void quyudailog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);

        View inflate = View.inflate(activity, R.layout.dialog_quyudaili, null);

        quyu_phone = inflate.findViewById(R.id.quyu_phone);
        quyu_daili = inflate.findViewById(R.id.quyu_daili);
        dialog.setContentView(inflate);
        // Touching outside does not dismiss this dialog; the user must pick one of the two actions
        // or use back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.findViewById(R.id.quyu_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action closes the dialog before it starts the call or the web page.
                dialog.dismiss();
                call();
            }
        });
        dialog.findViewById(R.id.quyu_daili).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the agent sign-up page in the in-app WebActivity with a fixed title.
                WebActivity.start(activity, "我要代理", "http://a3.rabbitpre.com/m/yINzeqO?token=YOUR_TOKEN&lc=1&sui=YOUR_SUI#from=share");
            }
        });

    }

    void call() {
        phoneNum = "4000123456";
        // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it startActivity
        // throws a SecurityException, so the dialer is opened with the number instead.
        Intent intent = new Intent(ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // The tel: URI is given to whichever action was chosen above, so the number is dialed or
        // prefilled.
        activity.startActivity(intent);
    }

    /**
     * Checks the agent pricing rule for the current account and turns the server state into
     * success or failure for myOnNext2.
     */
    void dlsShaiXuan( final  MyOnNext2 myOnNext2) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The account id comes from the activity's user info, so that info must be loaded
            // before this runs.
            jsonObject.put("accountid", activity.getUserInfo().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.post(jsonObject, ConstantUtil.applypricerule, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                tixianpanduanBean = activity.fJson(data, TixianpanduanBean.class);
                // Only state 1 counts as success, and both outcomes pass an empty string, so
                // callers can only branch on which callback fired.
                if (tixianpanduanBean.getState() == 1) {
                    myOnNext2.onSuccess("");
                } else {
                    myOnNext2.onFailure("");
                }
            }

            // A failed request calls neither of myOnNext2's callbacks.
            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
