/*
 * Shows two image entries that each open WebUserActivity with a fixed title and code, plus a back
 * arrow that closes the screen.
 */
package com.qualetix.zxsj.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.web.WebUserActivity;
import com.qualetix.zxsj.zxsj.R;

public class ZhengtiActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mTitleTv;
    private ImageView mTuiguanIv;
    private ImageView mZhengtiIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengti);
        initView();
        mTitleTv.setText("征题推广");
    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mTuiguanIv = findViewById(R.id.iv_tuiguan);
        mTuiguanIv.setOnClickListener(this);
        mZhengtiIv = findViewById(R.id.iv_zhengti);
        mZhengtiIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Closes only this screen and returns to whatever opened it.
                finish();
                break;
            case R.id.iv_tuiguan:
                // The third argument is a fixed code, "1" here and "8" for the other entry, passed
                // unchanged to WebUserActivity.start along with the title.
                WebUserActivity.start(this, "我要推广", "1");
                break;
            case R.id.iv_zhengti:
                WebUserActivity.start(this, "在线征题", "8");
                break;
        }
    }
}
