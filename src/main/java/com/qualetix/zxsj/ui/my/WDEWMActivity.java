/*
 * Shows the signed-in user's QR code page. The head image and nickname come straight from
 * getUserInfo, while the QR content is fetched from the server and rendered locally into a 200 by
 * 200 bitmap. The user id sent in the request depends on isYonghu. Closing the screen posts an
 * SXYHQLISTEVENT on the default EventBus so that subscribers can react.
 */
package com.qualetix.zxsj.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.event.SXYHQLISTEVENT;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.WDEWMBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.ZxingUtils;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WDEWMActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mTitleTv;
    private ImageView mErIv;
    private ImageView mHeadIv;
    private TextView mTv1;
    private TextView mTv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdewm);
        initView();
        mTitleTv.setText("我的二维码");
        GlideUtils.loadHead(this, getUserInfo().getFaceImg(), mHeadIv);
        getData();
        mTv1.setText(getUserInfo().getNickName());
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When isYonghu() is true the user's own id is sent; otherwise the bound user's id is
            // sent, matching the choice made on the scan result screen.
            if (isYonghu()) {
                jsonObject.put("userid", getUserInfo().getUserid());
            } else {
                jsonObject.put("userid", getUserInfo().getBindUserId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(jsonObject, ConstantUtil.getUserQrCode, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                WDEWMBean bean = new Gson().fromJson(result, WDEWMBean.class);
                // Only state 1 draws the code. Any other state, or a failed request, leaves the
                // image view as it was.
                if (bean.getState() == 1) {
                    // The returned data string is encoded as is into a 200 by 200 pixel QR bitmap,
                    // with null passed as the last argument.
                    Bitmap qrImage = ZxingUtils.createQRImage(bean.getData(), 200, 200,null);
                    mErIv.setImageBitmap(qrImage);
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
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
        // Posted before super.onDestroy on every destroy, whether the screen closes through the
        // back arrow or the system back.
        EventBus.getDefault().post(new SXYHQLISTEVENT());
        super.onDestroy();
    }
}
