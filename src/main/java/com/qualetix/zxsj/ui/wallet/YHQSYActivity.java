/*
 * Shows a single coupon as a QR code, together with its account name and coupon name. The coupon
 * arrives as Gson JSON in the "data" extra, in the form YHQAllActivity sends it, and its content
 * string becomes the QR image. When the screen is destroyed it posts SXYHQLISTEVENT, and
 * YHQYFBFragment has a subscriber for that event which reloads its list from page one.
 */
package com.qualetix.zxsj.ui.wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXYHQLISTEVENT;
import com.qualetix.zxsj.net.bean.YHQBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.ZxingUtils;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class YHQSYActivity extends ParentActivity implements View.OnClickListener {


    private ImageView mErIv;
    private ImageView mHeadIv;
    private TextView mTv1;
    private TextView mTv2;
    private ImageView mIvLeft;
    private TextView mTitleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq_shiyong);
        initView();
        mTitleTv.setText("使用优惠券");
        initData();
    }

    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setOnClickListener(this);
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mErIv = findViewById(R.id.iv_er);
        mHeadIv = findViewById(R.id.iv_head);
        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
    }

    private void initData() {
        String stringExtra = getIntent().getStringExtra("data");
        YHQBean.DataBean bean = new Gson().fromJson(stringExtra, YHQBean.DataBean.class);
        // Encodes the coupon's content string, passing 200 as both width and height to ZxingUtils.
        Bitmap bitmap = ZxingUtils.createQRImage(bean.getContent(), 200, 200, null);
        mErIv.setImageBitmap(bitmap);
        mTv1.setText(bean.getAccountName());
        mTv2.setText(bean.getCouponName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every close, before super.onDestroy(), whatever was done on the screen.
        EventBus.getDefault().post(new SXYHQLISTEVENT());
        super.onDestroy();
    }
}
