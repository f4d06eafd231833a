/*
 * Lets the signed-in user change the password. The phone number shown comes from getUserInfo,
 * three fields hold the old, new and repeated password, and xiugai validates them before posting.
 * Both secondary text links open ForgetActivity.
 */
package com.qualetix.zxsj.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.XiuGMMBean;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.login.ForgetActivity;
import com.qualetix.zxsj.utils.StringUtils;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiMMActivity extends ParentActivity implements View.OnClickListener {

    private ImageView mIvLeft;
    private TextView mNextTv;
    private TextView mPhoneTv;
    private EditText mJiuEt;
    private EditText mXinEt;
    private EditText mQuerenEt;
    private TextView mXinyonghuTv;
    private TextView mXinyonghu2Tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaimima);
        initView();
        mPhoneTv.setText(getUserInfo().getTel());

    }

    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mNextTv = findViewById(R.id.tv_next);
        mNextTv.setOnClickListener(this);
        mPhoneTv = findViewById(R.id.tv_phone);
        mJiuEt = findViewById(R.id.et_jiu);
        mXinEt = findViewById(R.id.et_xin);
        mQuerenEt = findViewById(R.id.et_queren);
        mXinyonghuTv = findViewById(R.id.tv_xinyonghu);
        mXinyonghuTv.setOnClickListener(this);
        mXinyonghu2Tv = findViewById(R.id.tv_xinyonghu2);
        mXinyonghu2Tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_next:
                xiugai();
                break;
            case R.id.tv_xinyonghu:
            case R.id.tv_xinyonghu2:
                startActivity(ForgetActivity.class);
                break;
        }
    }

    /**
     * The checks run in the order old, new, match, and the first one that fails shows a toast and
     * returns before any request is sent. All three values are trimmed first, so " abc " and "abc"
     * count as the same password and a field holding only spaces counts as empty. The confirmation
     * field has no separate empty check: a new password "abc" with an empty confirmation fails at
     * the match check.
     */
    private void xiugai() {
        String tel = getUserInfo().getTel();
        String oldPwd = mJiuEt.getText().toString().trim();
        String newPwd = mXinEt.getText().toString().trim();
        String confirmPwd = mQuerenEt.getText().toString().trim();
        if (StringUtils.isNullEmpty(oldPwd)) {
            toast("请输入旧密码");
            return;
        }

        if (StringUtils.isNullEmpty(newPwd)) {
            toast("请输入新密码");
            return;

        }

        if (!newPwd.equals(confirmPwd)) {
            toast("两次输入密码不一致");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone number and user type come from the stored user info, not from the form.
            jsonObject.put("tel", tel);
            jsonObject.put("pwd", oldPwd);
            jsonObject.put("type", getUserInfo().getUserType());
            jsonObject.put("newPwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, ConstantUtil.API_NEW_CHANGEPWD, new MyOnNext2() {
            @Override
            public void onSuccess(String result) {
                XiuGMMBean bean = new Gson().fromJson(result, XiuGMMBean.class);
                // The server's data string is shown as a toast. Nothing else changes on success,
                // and the screen stays open.
                if (bean.getData() != null) {
                    toast(bean.getData());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
