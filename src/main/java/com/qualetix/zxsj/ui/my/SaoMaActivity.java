/*
 * Runs a camera QR scanner screen: the ZXingView preview starts in onStart and stops in onStop,
 * and the first decoded result goes to SaomaJGActivity under the "data" extra. After a successful
 * scan the device vibrates, the result screen opens with no transition animation, and this screen
 * finishes, so each new scan starts from a fresh instance.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.zxsj.R;

public class SaoMaActivity extends ParentActivity implements View.OnClickListener, QRCodeView.Delegate {
    private ImageView mIvLeft;
    private TextView mTitleTv;
    private ZXingView mZxingview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saoma);
        initView();
        mTitleTv.setText("扫一扫");
        mWait(100, new MyOnNext() {
            @Override
            public void onNext(String time) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera start and recognition are paired with stopCamera in onStop, so the camera is
        // released whenever the screen is hidden and reacquired when it returns.
        mZxingview.startCamera(); // 打开摄像头开始预览
        mZxingview.startSpotAndShowRect(); // 显示扫描框并开始识别
    }

    @Override
    protected void onStop() {
        mZxingview.stopCamera(); // 关闭摄像头预览
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZxingview.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mZxingview = findViewById(R.id.zxingview);


        // Without this delegate none of the scan callbacks below would run.
        mZxingview.setDelegate(this);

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
    public void onScanQRCodeSuccess(String result) {
        Log.i("saoma", "result:" + result);
        vibrate();
        Intent intent = new Intent(this, SaomaJGActivity.class);
        intent.putExtra("data", result);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing removes the scanner from the back stack; the result screen's rescan option
        // opens a new one instead.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // An open failure is only logged; the screen stays open without a preview.
        Log.e("saoma", "打开相机出错");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a decoded code.
        vibrator.vibrate(200);
    }
}
