/*
 * Sends the QR content decoded by SaoMaActivity to the coupon check endpoint and shows the outcome
 * as a GIF, a headline and a description. The request also carries the account id, the current
 * region and a user id whose source depends on isYonghu. The rescan text stays hidden until a
 * reply arrives and then leads back to a new scanner screen.
 */
package com.qualetix.zxsj.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.YHQCXBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SaomaJGActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private ImageView mPicIv;
    private TextView mTv;
    private TextView mTipTv;
    private TextView mZsycTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smjg);
        initView();
        // Hidden until onSuccess runs, so the rescan option appears only once a server reply has
        // been handled; onFailure does nothing, so after a failed request the option stays hidden.
        mZsycTv.setVisibility(View.GONE);
        getdata();
    }

    private void getdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The "data" extra is the raw decoded text that SaoMaActivity put into the intent.
            jsonObject.put("content", getIntent().getStringExtra("data"));
            jsonObject.put("accountid", getUserInfo().getAccountId());
            jsonObject.put("address", PublicData.POSITION_REGION);
            // When isYonghu() is true the user's own id is sent as scannedUserId; otherwise the
            // bound user id is sent, the same choice WDEWMActivity makes for its request.
            if (isYonghu()) {
                jsonObject.put("scannedUserId", getUserInfo().getUserid());
            } else {
                jsonObject.put("scannedUserId", getUserInfo().getBindUserId());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, ConstantUtil.API_smjg, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                mZsycTv.setVisibility(View.VISIBLE);
                YHQCXBean bean = new Gson().fromJson(result, YHQCXBean.class);
                // The status string selects one of three displays. Any value other than "1", "2"
                // or "3" leaves the image and both texts as the layout set them, while the rescan
                // option is still shown.
                String couponStatus = bean.getData().getCouponStatus();
                //1成功 2非本店优惠券 3二维码错误
                switch (couponStatus) {
                    case "1":
                        GlideUtils.loadGifOne(SaomaJGActivity.this, R.mipmap.gifchenggong, mPicIv);
                        mTipTv.setText("扫码成功");
                        mTv.setText(bean.getData().getCouponDescription());
                        break;
                    case "2":
                        GlideUtils.loadGifOne(SaomaJGActivity.this, R.mipmap.giffeibendian, mPicIv);
                        mTipTv.setText("非本店优惠券");
                        mTv.setText( "非本店优惠券");
                        break;
                    case "3":
                        GlideUtils.loadGifOne(SaomaJGActivity.this, R.mipmap.gifshibai, mPicIv);
                        mTipTv.setText("二维码错误");
                        mTv.setText(bean.getData().getCouponDescription());
                        break;

                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);

        mPicIv = findViewById(R.id.iv_pic);
        mTv = findViewById(R.id.tv);
        mTipTv = findViewById(R.id.tv_tip);
        mZsycTv = findViewById(R.id.tv_zsyc);
        mZsycTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_zsyc:
                // Returns to a new scanner screen through startActivityWithFinish, which is the
                // only way back to scanning from here.
                startActivityWithFinish(SaoMaActivity.class);
                break;
        }
    }
}
