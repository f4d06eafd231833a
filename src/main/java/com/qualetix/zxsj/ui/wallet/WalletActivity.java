/*
 * Wallet screen that shows the consumption balance cached in the "ZXSJUserInfo" preferences and
 * sends each tapped row to its screen. Withdrawal is gated by WalletManager, which onCreate builds
 * before any click can arrive. When isDaiLiShang() is true, dlsShaiXuan decides between opening
 * WithdrawActivity and showing a refusal message. Otherwise getshaixuanTixian runs on a new thread
 * and returns an index that picks a dialog. The row opening DLSYActivity is hidden unless
 * isDaiLiShang() is true.
 */
package com.qualetix.zxsj.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.OnNextInterface;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.my.MypartnerActivity;
import com.qualetix.zxsj.zxsj.R;

public class WalletActivity extends ParentActivity implements View.OnClickListener {


    RelativeLayout mDailishangRl;
    /**
     * Created in onCreate with this activity. It runs the withdrawal checks, shows their dialogs
     * and holds the result beans whose messages onClick reads.
     */
    WalletManager manager;
    ImageView ppartback;
    Button parcommittixian;
    TextView parmingxi;
    RelativeLayout partcertification;
    RelativeLayout presetloginpwd;
    SharedPreferences sharedPreferences;
    TextView spaetxiaofeij;

    RelativeLayout rl_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        manager = new WalletManager(this);

        initView();

        // The balance shown is the cached "consumptionPrice" value from local preferences, not a fresh
        // fetch. It shows an empty string when nothing is stored.
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        spaetxiaofeij.setText(sharedPreferences.getString("consumptionPrice", ""));
        MainApplication.addActivity(this);

        // The row opening DLSYActivity stays visible only when isDaiLiShang() is true.
        if (!isDaiLiShang()) {
            mDailishangRl.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mDailishangRl = findViewById(R.id.rl_dailishang);
        mDailishangRl.setOnClickListener(this);
        ppartback = findViewById(R.id.part_back);
        ppartback.setOnClickListener(this);
        parcommittixian = findViewById(R.id.par_commit_tixian);
        parcommittixian.setOnClickListener(this);
        parmingxi = findViewById(R.id.par_mingxi);
        parmingxi.setOnClickListener(this);
        partcertification = findViewById(R.id.part_certification);
        partcertification.setOnClickListener(this);
        presetloginpwd = findViewById(R.id.part_resetloginpwd);
        presetloginpwd.setOnClickListener(this);

        spaetxiaofeij = findViewById(R.id.spaet_xiaofeij);
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.part_back:
                finish();
                break;

            case R.id.par_commit_tixian:
                // dlsShaiXuan's success opens WithdrawActivity with 3. Its failure shows the
                // message held in manager.tixianpanduanBean.
                if (isDaiLiShang()) {
                    manager.dlsShaiXuan(new MyOnNext2() {
                        @Override
                        public void onSuccess(String msg) {
                            WithdrawActivity.startActivty(WalletActivity.this, WithdrawActivity.class, 3);
                        }

                        @Override
                        public void onFailure(String msg) {
                            manager.showDialogBunengtx(manager.tixianpanduanBean.getMessage());
                        }
                    });
                } else {

                    // Other users go through getshaixuanTixian on a newly started thread, and each
                    // tap starts another one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            manager.getshaixuanTixian(new OnNextInterface() {
                                @Override
                                public void onNext(int index) {
                                    // Index 0 calls tixiandailog and 1 calls quyudailog. Index 2
                                    // shows tixianshaixuanBean's message only when it is not
                                    // empty, and any other index does nothing.
                                    switch (index) {
                                        case 0:
                                            manager.tixiandailog();
                                            break;

                                        case 1:
                                            manager.quyudailog();
                                            break;

                                        case 2:
                                            if (!manager.tixianshaixuanBean.getMessage().isEmpty()) {
                                                manager.showDialogBunengtx(manager.tixianshaixuanBean.getMessage());
                                            }
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;

            case R.id.part_certification:
                // Opens the same detail screen as par_mingxi, but with the extra "type" set to 3.
                Intent incomeIntent = new Intent(this, WalletDetailActivity.class);
                incomeIntent.putExtra("type", 3);
                startActivity(incomeIntent);//问卷收益
                break;

            case R.id.part_resetloginpwd:
                // The part_resetloginpwd row opens MypartnerActivity.
                Intent partnerIntent = new Intent(this, MypartnerActivity.class);
                startActivity(partnerIntent);//我的会员
                break;

            case R.id.par_mingxi:
                // Opened without a "type" extra, unlike part_certification.
                Intent intent = new Intent(this, WalletDetailActivity.class);
                startActivity(intent);//明细
                break;

            case R.id.rl_dailishang:
                startActivity(new Intent(this, DLSYActivity.class));
                break;

            case R.id.rl_coupon:
                startActivity(new Intent(this, CouponActivity.class));
                break;
        }
    }
}
