/*
 * Runs a password-reset screen where the user enters a phone number, requests a verification code,
 * types a new password twice and submits. A watcher on the phone field enables the code button
 * only while NumberUtils accepts the number. The code request is a GET and the reset is a POST,
 * both through OkHttpUtilsDo. Each reply is parsed with Gson into a bean, and a non-null data
 * field is taken as success. Two checkboxes separately switch each password field between masked
 * and plain text.
 */
package com.qualetix.zxsj.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.LoginBean;
import com.qualetix.zxsj.model.bean.PassBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.utils.NumberUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.qualetix.zxsj.widget.timeButton.TimeButton;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends Activity  {

    /**
     * Phone number field; it is read trimmed for both requests and drives the enabled state of the
     * code button.
     */
    private EditText mcellnumber;
    private EditText mverificationcode;
    private TimeButton mgetcode;
    private EditText mpassword;
    /**
     * Confirmation password field; its trimmed text is what the reset request sends as the new
     * password.
     */
    private EditText mpassword_trun;
    private CheckBox mtoggle;
    private CheckBox mtogglePwd;
    private Button forlogin;
    /**
     * Hold the most recently parsed reply of the code request and of the reset request.
     */
    private LoginBean loginBean;
    /**
     * Holds the decoded data field from a successful code reply.
     */
    private String getcode;
    /**
     * Sent as the Inviter field of the reset request.
     */
    private String yaoqingm;
    private PassBean passBean;
    private ImageView fo_left_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_activity_forgetpassword);
        // Must run after setContentView, because findViewById looks up views in the inflated
        // layout and would return null before it.
        initview();
    }

    private void initview() {
        mcellnumber = findViewById(R.id.for_cellnumber);
        mverificationcode = findViewById(R.id.for_verificationcode);
        mgetcode = findViewById(R.id.for_tv_getcode);
        mpassword = findViewById(R.id.for_password);
        mpassword_trun = findViewById(R.id.for_password_trun);
        mtoggle = findViewById(R.id.for_toggle);
        mtogglePwd = findViewById(R.id.for_togglePwd);
        fo_left_iv = findViewById(R.id.fo_left_iv);
        forlogin = findViewById(R.id.for_login);

        // Closes the screen without sending anything.
        fo_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checked shows the first password as plain text and unchecked masks it again; this does
        // not affect the confirmation field.
        mtoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Works the same way as the toggle above, but only for the confirmation field.
        mtogglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mpassword_trun.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mpassword_trun.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        mcellnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit, so typing the last digit of a number NumberUtils
                // accepts enables the button and swaps its background, and deleting a digit
                // disables it again.
                if (NumberUtils.isPhoneNumber(s.toString())) {
                    mgetcode.setClickable(true);
                    mgetcode.setBackground(getResources().getDrawable(R.drawable.new_my_shape_get_codes));
                } else {
                    mgetcode.setClickable(false);
                    mgetcode.setBackground(getResources().getDrawable(R.drawable.new_my_shapegetcode));
                }
            }
        });

        mgetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A JSONException from put is only printed, and the request is still sent with
                // whatever fields were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("phone", mcellnumber.getText().toString().trim());
                    jsonObject.put("type", "4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpUtilsDo.getInstance().doGet(ConstantUtil.API_NEW_GETCODE, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("忘记密码请求验证码成功", result + "");
                        String str = result.toString();
                        Gson gson = new Gson();
                        loginBean = gson.fromJson(str, LoginBean.class);
                        // A non-null data field marks a successful code request; its value is
                        // decoded with SymmetricEncoder before it is stored.
                        if (loginBean.getData() != null) {
                            String data = loginBean.getData();
                            getcode = SymmetricEncoder.AESDncode(null, data);
                        } else {
                            //验证码请求成功才算，请求不成功需要倒计时清除
                            mgetcode.cancelTimer();
                            ToastUtil.showShort(ForgetActivity.this, loginBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.e("忘记密码请求验证码失败", msg + "");
                        ToastUtil.showShort(ForgetActivity.this, msg);
                    }
                });
            }
        });
        // This must come after setOnClickListener, because Android's setOnClickListener makes a
        // view clickable again; the button then stays off until the watcher sees a valid number.
        mgetcode.setClickable(false);
        forlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks use the untrimmed text, so a field of only spaces counts as filled
                // here even though the requests send trimmed values.
                String mc = mcellnumber.getText().toString();
                String mp = mpassword.getText().toString();
                String mpt = mpassword_trun.getText().toString();
                String vc = mverificationcode.getText().toString();
                if (!TextUtils.isEmpty(mc) && !TextUtils.isEmpty(mp) && !TextUtils.isEmpty(mpt) && !TextUtils.isEmpty(vc)) {
                    // Exact string comparison, so "abc123" and "abc123 " count as different and
                    // block the request.
                    if (mp.equals(mpt)) {
                        initregi();
                    } else {
                        ToastUtil.showShort(ForgetActivity.this, "二次输入密码不一致,请重新输入");
                    }
                } else {
                    ToastUtil.showShort(ForgetActivity.this, "手机号,密码,验证码不能为空");
                }
            }
        });
    }


    /**
     * Sends the reset request with the phone, code and confirmation password; it is reached only
     * after the click handler's empty and match checks pass.
     */
    private void initregi() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mcellnumber.getText().toString().trim());
            jsonObject.put("verificationCode", mverificationcode.getText().toString().trim());
            jsonObject.put("Inviter", yaoqingm);
            // The confirmation field is sent; it equals the first password because the click
            // handler checked that before calling this method.
            jsonObject.put("password", mpassword_trun.getText().toString().trim());
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Activity is passed as context; the request body is the JSON built above.
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_NEW_PASSWORD, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("忘记密码成功", result + "");
                String str = result.toString();
                Gson gson = new Gson();
                passBean = gson.fromJson(str, PassBean.class);
                // Non-null data means the reset succeeded: the server message is shown and
                // finish() returns to the previous screen. Otherwise the screen stays open with
                // the server message, so the user can correct the input and retry.
                if (passBean.getData() != null) {
                    ToastUtil.showShort(ForgetActivity.this, passBean.getMessage());
                    ForgetActivity.this.finish();
                } else {
                    ToastUtil.showShort(ForgetActivity.this, passBean.getMessage());
                    Log.e("", passBean.getMessage() + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("忘记密码失败", msg + "");
                ToastUtil.showShort(ForgetActivity.this, msg);
            }
        });
    }

    private void toGetCode() {

    }
}
