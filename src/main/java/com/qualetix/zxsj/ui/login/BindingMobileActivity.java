/*
 * Binds a phone number to the account details kept in shared preferences: openid, name and icon
 * url. Typing a number that NumberUtils.isPhoneNumber accepts colors the code button and makes it
 * clickable. A click on that button sends a GET to ConstantUtil.API_URL asking for a verification
 * code. Submitting with a non-empty code posts the code, phone and stored details to
 * API_BANGDINGWEIXIN. A response with non-null data is stored and written as login state,
 * MainActivity starts, a CloseLoginEvent is posted and this screen finishes.
 */
package com.qualetix.zxsj.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualetix.zxsj.event.CloseLoginEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.NumberUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingMobileActivity extends BaseActivity {

        private EditText modxinphoneet;
        private Button moduplaophone;
        private TextView modyanzhenmet;
        private String openid;
        private String name;
        private String iconurl;
        private Button modtijiaophone;
        private LoginsBean loginsBean;
        /**
         * The ZXSJUserInfo preferences, opened in initView and edited only after a successful
         * bind.
         */
        private SharedPreferences sharedPreferences;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_binding;
        }

        @Override
        protected void initView() {
            super.initView();
            sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
            setTitle("绑定手机号");
            modxinphoneet = findViewById(R.id.bin_xinphone_et);//新手机号
            moduplaophone = findViewById(R.id.bin_uplao_phone);//上传新手机号获取验证码
            modyanzhenmet = findViewById(R.id.bin_yanzhenm_et);//验证码
            modtijiaophone = findViewById(R.id.bin_tijiao_phone);//提交

            // Runs after every edit, so the button follows the current text; for example, an edit
            // that makes isPhoneNumber return false turns it grey and unclickable again.
            modxinphoneet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (NumberUtils.isPhoneNumber(s.toString())) {
                        moduplaophone.setClickable(true);
                        moduplaophone.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        moduplaophone.setClickable(false);
                        moduplaophone.setTextColor(getResources().getColor(R.color.color_ff666666));
                    }
                }
            });
            // Called only after the views are found, because it attaches listeners to them.
            toGetCode();
        }

        //上传微信信息，获取验证码
        private void toGetCode() {
            // The three values are read once, when the listeners are set up, and commitphone sends
            // these copies, so later changes to the stored values are not seen here.
            openid = SharedPrefenceUtil.read(BindingMobileActivity.this, Contants.openid, "openid");
            name = SharedPrefenceUtil.read(BindingMobileActivity.this, Contants.name, "name");
            iconurl = SharedPrefenceUtil.read(BindingMobileActivity.this, Contants.iconurl, "iconurl");
            moduplaophone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built anew on each click from the field's current trimmed text, so the
                    // latest number is sent, with Type 3 and Types android.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("phone", modxinphoneet.getText().toString().trim());
                        object.put("Type", "3");
                        object.put("Types", "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both outcomes are only logged, so the user sees nothing either way.
                    OkHttpUtilsDo.CallBack callBack = new OkHttpUtilsDo.CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("微信绑定发送验证码成功", "" + result);
                        }

                        @Override
                        public void onFailure(String e) {
                            Log.e("微信绑定发送验证码失败", "" + e);
                        }
                    };
                    OkHttpUtilsDo.getInstance().doGet(ConstantUtil.API_URL, object.toString(), callBack);
                }
            });

            modtijiaophone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only checks that the code field is not empty; the phone field is not checked
                    // again before commitphone runs.
                    if (!TextUtils.isEmpty(modyanzhenmet.getText().toString())) {
                        commitphone();
                    } else {
                        ToastUtil.showShort(BindingMobileActivity.this, "请输入验证码");
                    }


                }
            });
        }

        //上传手机号和验证码，绑定微信
        private void commitphone() {
            JSONObject object = new JSONObject();
            try {
                // The phone and code come from the fields at submit time, while icon url, openid
                // and name come from the values read in toGetCode.
                object.put("verification", modyanzhenmet.getText().toString().trim());
                object.put("imageFile", iconurl.toString());
                object.put("uid", openid.toString());
                object.put("name", name.toString());
                object.put("tel", modxinphoneet.getText().toString().trim());
                object.put("Types", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkHttpUtilsDo.getInstance().doPost(BindingMobileActivity.this, ConstantUtil.API_BANGDINGWEIXIN, object.toString(), new OkHttpUtilsDo.CallBack() {
                @Override
                public void onSuccess(String result) {

                    Log.e("微信绑定成功", "" + result);
                    String str = result.toString();
                    Gson gson = new Gson();
                    // Gson maps the raw response onto LoginsBean; non-null data counts as a
                    // successful bind, and anything else counts as a rejection whose message is
                    // shown.
                    loginsBean = gson.fromJson(str, LoginsBean.class);

                    if (loginsBean.getData() != null) {
                        // The whole response string is stored under SYNCHRONOUS_LIST before the
                        // login fields are written through LoginActivity.setNewData.
                        SharedPrefenceUtil.write(BindingMobileActivity.this,Contants.SYNCHRONOUS_LIST, str);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        LoginActivity.setNewData(edit, loginsBean);
                        // apply writes to disk asynchronously, but in-memory reads see the new
                        // values at once, so MainActivity can read them on start.
                        edit.apply();
                        Intent intent = new Intent(BindingMobileActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Posted after MainActivity is started, so subscribers to CloseLoginEvent
                        // can react before this screen finishes itself.
                        EventBus.getDefault().post(new CloseLoginEvent());
                        finish();
                    }else{
                        ToastUtil.showShort(BindingMobileActivity.this, loginsBean.getMessage());
                        Log.e("验证码错误", "" + loginsBean.getMessage());
                    }
                }

                @Override
                public void onFailure(String e) {

                    Log.e("微信绑定失败", "" + e);
                    // The failure string is shown to the user unchanged, and the screen stays open
                    // for another try.
                    ToastUtil.showShort(BindingMobileActivity.this, e);
                }
            });
        }


    }
