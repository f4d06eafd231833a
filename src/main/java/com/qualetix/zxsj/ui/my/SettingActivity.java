/*
 * Builds the settings screen: it shows the cache size and the app version, clears the cache on
 * request, opens a logout dialog and links to the password change screen. The layout comes from
 * getLayoutId, and the views are wired in the initView override. The cache label is read once
 * during setup and again after each clear, so after a clear it shows the size measured then.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.MyDataCleanManagerUtil;
import com.qualetix.zxsj.utils.VersionUtils;
import com.qualetix.zxsj.widget.dialog.OutLoginClickDialog;
import com.qualetix.zxsj.zxsj.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout settingclean;
    private TextView settingversion;
    private RelativeLayout settingoutlogin;
    private TextView settvcache;
    private OutLoginClickDialog outLoginClickDialog;
    private SharedPreferences sharedPreferences;
    private static MainActivity mainActivity;
    private RelativeLayout mChangPasswordRl;

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
        settingclean = findViewById(R.id.setting_clean);
        settingversion = findViewById(R.id.setting_version);
        settingoutlogin = findViewById(R.id.setting_outlogin);
        settvcache = findViewById(R.id.set_tv_cache);
        try {
            // Any exception from measuring the cache is only printed, and the label keeps its
            // layout text.
            settvcache.setText(MyDataCleanManagerUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String versionName = VersionUtils.getVersionName(this);
        settingversion.setText(versionName);

        //退出登录
        settingoutlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and receives the static mainActivity field as
                // it stands at that moment.
                outLoginClickDialog = new OutLoginClickDialog(SettingActivity.this, mainActivity);
                outLoginClickDialog.show();
            }
        });
        settingclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanCache();
            }
        });
        mChangPasswordRl = findViewById(R.id.rl_chang_password);
        mChangPasswordRl.setOnClickListener(this);

    }

    /**
     * Clears all cache through the utility, then measures again so the label shows the new total
     * instead of the old one.
     */
    private void cleanCache() {
        Log.d("xxx", "cleanCache...");
        MyDataCleanManagerUtil.clearAllCache(this);
        try {
            settvcache.setText(MyDataCleanManagerUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the password row uses this listener; the logout and cache rows have their own
        // anonymous listeners set in initView.
        switch (v.getId()) {
            case R.id.rl_chang_password:
                startActivity(new Intent(SettingActivity.this,XiugaiMMActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_setting;
    }

}
