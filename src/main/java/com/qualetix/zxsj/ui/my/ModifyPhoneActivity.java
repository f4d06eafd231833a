/*
 * Lets the user replace the phone number on their account in two steps: request a verification
 * code for a new number, then submit that number with the code. initView opens the "ZXSJUserInfo"
 * preferences, looks up the views, and adds a watcher that colors and enables the send-code button
 * by whether the text passes NumberUtils.isPhoneNumber; toGetCode then attaches both button
 * listeners. The submit button leads to commitphone, whose POST callback either saves the new
 * number and response and closes the screen with RESULT_OK, or toasts the server's message.
 */
package com.qualetix.zxsj.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.utils.NumberUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity {
    private EditText modxinphoneet;
    private Button moduplaophone;
    private TextView modyanzhenmet;
    private Button modtijiaophone;
    /**
     * Last parsed submit response; it is only read inside the same callback that fills it.
     */
    private LoginsBean loginsBean;
    /**
     * Holds the "ZXSJUserInfo" file opened in initView; the submit callback writes "tel" to it, so
     * initView must have run before any submit.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifyphone;
    }

    @Override
    protected void initView() {
        super.initView();
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE );

        setTitle("修改手机");
        modxinphoneet = findViewById(R.id.mod_xinphone_et);
        moduplaophone = findViewById(R.id.mod_uplao_phone);
        modyanzhenmet = findViewById(R.id.mod_yanzhenm_et);
        modtijiaophone = findViewById(R.id.mod_tijiao_phone);

        modxinphoneet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, so the button state tracks the whole current text: while
                // a number is half typed the check fails and the button is grey and unclickable,
                // and it turns the primary color once the full text passes.
                if (NumberUtils.isPhoneNumber(s.toString())) {
                    moduplaophone.setClickable(true);
                    moduplaophone.setTextColor(getResources().getColor(R.color.colorPrimary));

                } else {
                    moduplaophone.setClickable(false);
                    moduplaophone.setTextColor(getResources().getColor(R.color.color_ff666666));
                }
            }
        });
        // Only registers the two click listeners; no code is requested until the send button is
        // tapped.
        toGetCode();//请求验证码


    }


    /**
     * 请求验证码
     * 并拿到 验证码提交手机号
     */
    private void toGetCode() {
        moduplaophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The number is trimmed here, as it is again when submitting, so surrounding
                    // spaces never reach the server.
                    jsonObject.put("phone", modxinphoneet.getText().toString().trim());
                    jsonObject.put("Type", "2");
                    jsonObject.put("Types", "androids");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpUtilsDo.CallBack callGet = new OkHttpUtilsDo.CallBack() {
                    @Override
                    public void onSuccess(String value) {
                        Log.e("发送验证码成功", "" + value);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e("发送验证码失败", "" + errorMsg);
                    }
                };
                // The JSON string goes as the GET parameter to API_URL; success and failure are
                // only logged, so the screen shows nothing either way.
                OkHttpUtilsDo.getInstance().doGet(ConstantUtil.API_URL, jsonObject.toString(), callGet);
            }
        });


        modtijiaophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the untrimmed text, so a code made only of spaces passes here and is sent
                // as an empty string after commitphone trims it.
                if (TextUtils.isEmpty(modyanzhenmet.getText().toString())) {
                    ToastUtil.showShort(ModifyPhoneActivity.this, "请输入验证码");
                } else {
                    commitphone();
                }

            }
        });


    }

    /**
     * 提交新手机号及验证码
     */
    private void commitphone() {
        JSONObject jsonObject = new JSONObject();
        String url = ConstantUtil.API_UPDATEPHONE;
        try {
            jsonObject.put("id", sharedPreferences.getString("id", ""));
            jsonObject.put("NewPhone", "" + modxinphoneet.getText().toString().trim());
            jsonObject.put("VerificationCode", "" + modyanzhenmet.getText().toString().trim());
            jsonObject.put("Types", "android1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is the object that gets posted: account id and user type come from SpUtil, and the
        // number and code are the trimmed field texts.
        JSONObject postdate = new JSONObject();
        String NEW_URL = ConstantUtil.API_NEW_MODIFYPHONE;//新的验证手机接口
        try {
            postdate.put("accounid", SpUtil.getRealAccountId());
            postdate.put("tel", modxinphoneet.getText().toString().trim());
            postdate.put("VerificationCode", modyanzhenmet.getText().toString().trim());
            postdate.put("type", SpUtil.getUserType());
            postdate.put("Types", "android1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(this, NEW_URL, postdate.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String value) {
                String json = value.toString();
                Gson gson = new Gson();
                loginsBean = gson.fromJson(json, LoginsBean.class);
                // A state of 1 counts as success; any other value shows the server's message and
                // leaves the screen open for another try.
                if (loginsBean.getState() == 1) {
                    Log.e("修改数据成功", "" + value);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Saves the trimmed number so later reads of "tel" return the new phone, and the
                    // answered login, which getUserInfo() reads.
                    edit.putString("tel", modxinphoneet.getText().toString().trim());
                    edit.apply();
                    // Stores the entire raw response text under SYNCHRONOUS_LIST, not just the
                    // phone number.
                    SharedPrefenceUtil.write(ModifyPhoneActivity.this, Contants.SYNCHRONOUS_LIST, json);
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // number changed; finish() only schedules closing, so the log and toast below
                    // still run.
                    ModifyPhoneActivity.this.setResult(RESULT_OK);
                    finish();



                    Log.e("修改手机号码成功", "" + value);
                    ToastUtil.showShort(ModifyPhoneActivity.this, "修改成功");
                } else {
                    ToastUtil.showShort(ModifyPhoneActivity.this, loginsBean.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Request failures show the error text and keep the entered number and code for a
                // retry.
                ToastUtil.showShort(ModifyPhoneActivity.this, errorMsg);
            }
        });
    }


}
