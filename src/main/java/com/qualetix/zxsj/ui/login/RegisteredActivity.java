/*
 * Runs the sign-up screen, which collects a phone number, a password typed twice, an SMS code and
 * an optional invitation code. A watcher on the phone field enables the code button only while the
 * text is a valid phone number. Tapping that button requests a code and decrypts the returned data
 * into getcode. The submit button checks the required fields and that both passwords match, then
 * calls initregi to post the registration. On success the response is stored in preferences, the
 * credentials go to UserManage, and MainActivity opens in place of this screen.
 */
package com.qualetix.zxsj.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.NumberUtils;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.UserManage;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.qualetix.zxsj.widget.timeButton.TimeButton;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends Activity {
    private CheckBox toggle;
    private CheckBox togglePwd;
    private EditText registration_phone,mpassword,mphone,mverificationcode,minvitationcode,mpassword_trun;
    private Button mverificationcode_btn ;
    private TimeButton re_tv_getcode;
    /**
     * Set only when a code request returns non-null data, to the decrypted form of that data; it
     * keeps the last value across repeated requests.
     */
    private String getcode;
    /**
     * Parsed body of the latest code-request response, replaced on each success callback.
     */
    private LoginBean loginBean;
    /**
     * Parsed body of the registration response; its data is copied into sharedPreferences through
     * LoginActivity.setNewData.
     */
    private LoginsBean loginsBean;
    /**
     * The private "ZXSJUserInfo" preferences file, opened in initview and written only after a
     * successful registration.
     */
    private SharedPreferences sharedPreferences;
    private Button registratio_login;
    /**
     * userName and userPwd are filled only on a successful registration; yaoqingm is captured at
     * submit time and may be rewritten by initregi before sending.
     */
    private String userName, userPwd,yaoqingm;
    private ImageView re_left_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_activity_registration);

        // Must run after setContentView, because every findViewById in initview searches the
        // layout set just above.
        initview();

    }
    /**
     * Binds the views and attaches all listeners; the register request itself is started only from
     * the submit button.
     */
    private void initview() {
        registration_phone=findViewById(R.id.registration_phone);
        mpassword=findViewById(R.id.registration_password);
        mpassword_trun=findViewById(R.id.registration_password_trun);
        mverificationcode=findViewById(R.id.registration_verificationcode);
        minvitationcode=findViewById(R.id.registration_invitationcode);
        re_tv_getcode=findViewById(R.id.re_tv_getcode);
        registratio_login=findViewById(R.id.registratio_login);
        toggle=findViewById(R.id.toggle);
        togglePwd=findViewById(R.id.togglePwd);
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);

        re_left_iv = findViewById(R.id.re_left_iv);
        re_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // toggle controls only the first password field and togglePwd only the confirmation field,
        // so each can be revealed on its own.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    mpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则，隐藏密码
                    mpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    mpassword_trun.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则，隐藏密码,将文本变为密码格式
                    mpassword_trun.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        registration_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is checked after every edit, so deleting a single digit from a
                // valid number disables the button again.
                if (NumberUtils.isPhoneNumber(s.toString())) {
                    re_tv_getcode.setClickable(true);
                    re_tv_getcode.setBackground(getResources().getDrawable(R.drawable.new_my_shape_get_codes));

                } else {
                    re_tv_getcode.setClickable(false);
                    re_tv_getcode.setBackground(getResources().getDrawable(R.drawable.new_my_shapegetcode));

                }
            }
        });
        // Sends the trimmed phone number with type "6" as a JSON string to the code endpoint.
        re_tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                try {
                    json.put("phone", registration_phone.getText().toString().trim());
                    json.put("type", "6");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpUtilsDo.getInstance().doGet(ConstantUtil.API_NEW_GETCODE, json.toString(), new OkHttpUtilsDo.CallBack() {

                    @Override
                    public void onSuccess(String result) {

                        Log.e("请求验证码成功",""+result);

                        String responseText = result.toString();
                        Gson gson=new Gson();
                        // A non-null data field counts as success and holds the encrypted code; a
                        // null one is treated as refusal and the server message is shown.
                        loginBean = gson.fromJson(responseText, LoginBean.class);
                        if(loginBean.getData()!=null){
                            String encryptedCode=loginBean.getData();
                            Log.e("loginBean",""+encryptedCode);
                             getcode= SymmetricEncoder.AESDncode(null, encryptedCode);
                            Log.e("解码",""+getcode);
                        }
                        else {
                            // On refusal cancelTimer is called on the code button before the
                            // message toast, rather than leaving whatever state its click
                            // produced.
                            re_tv_getcode.cancelTimer();
                            ToastUtil.showShort(RegisteredActivity.this,loginBean.getMessage());
                        }

                    }
                    @Override
                    public void onFailure(String result) {
                        // On transport failure the button is not touched; only the failure text is
                        // logged and shown.
                        Log.e("请求验证码失败",""+result);
                        ToastUtil.showShort(RegisteredActivity.this,result);
                    }

                });

            }
        });
        // Set after setOnClickListener, because Android's setOnClickListener makes a view
        // clickable; without this the button would start enabled before any valid number is typed.
        re_tv_getcode.setClickable(false);
        registratio_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is tested on the untrimmed text, so a field holding only spaces passes
                // this check even though initregi later sends trimmed values.
                String mobile = registration_phone.getText().toString();
                String pwd = mpassword.getText().toString();
                String pwd_tranf = mpassword_trun.getText().toString();
                String phoneCode = mverificationcode.getText().toString();
                // The invitation code is optional and is not part of the emptiness check below.
                yaoqingm=minvitationcode.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)&& !TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd_tranf)&& !TextUtils.isEmpty(phoneCode)){
                    // Exact, case-sensitive comparison of the untrimmed passwords; for example
                    // "abc" and "abc " are rejected as different.
                    if (pwd.equals(pwd_tranf)){
                        initregi();
                    }
                    else {
                        ToastUtil.showShort(RegisteredActivity.this,"二次输入密码不一致,请重新输入");
                    }
                }else {
                    ToastUtil.showShort(RegisteredActivity.this,"手机号,密码,验证码不能为空");

                }
            }
        });
    }
    private void toGetCode() {

    }
    /**
     * Expects yaoqingm to have been set by the submit listener; it builds the registration JSON
     * from the current field texts.
     */
    private void initregi() {
        // An empty invitation code is sent as the four-letter string "null", not as a JSON null or
        // an omitted key.
        if(yaoqingm.equals("")){
            yaoqingm="null";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("phone", registration_phone.getText().toString().trim());
            json.put("verificationCode",mverificationcode.getText().toString().trim());
            json.put("Inviter", yaoqingm);
            // The password is read from the confirmation field, which the submit check has already
            // required to equal the first field.
            json.put("password", mpassword_trun.getText().toString().trim());
            json.put("type", "1");
            json.put("types", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the code request this is a POST, and it also passes the activity itself to the
        // helper.
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_NEW_REGISTRER, json.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess( String result) {
                Log.e("注册成功并登陆",""+result);
                String responseText = result.toString();
                Gson gson=new Gson();
                loginsBean = gson.fromJson(responseText, LoginsBean.class);
                // As with the code request, non-null data means success; only then is anything
                // persisted or the screen changed.
                if(loginsBean.getData()!=null){
                    // The raw response JSON is stored under SYNCHRONOUS_LIST, where
                    // BaseFragment.getUserInfo and getLoginsBean later parse it back into
                    // LoginsBean.
                    SharedPrefenceUtil.write(RegisteredActivity.this, Contants.SYNCHRONOUS_LIST, responseText);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // setNewData fills the editor from the bean, and apply writes it to disk
                    // asynchronously.
                    LoginActivity.setNewData(editor, loginsBean);
                    editor.apply();
                    //保存用户账号信息
                    userName = registration_phone.getText().toString().trim();
                    userPwd =mpassword_trun.getText().toString().trim();
                    UserManage.getInstance().saveUserInfo(RegisteredActivity.this, userName, userPwd);

                    // MainActivity is started before finish so this screen leaves the back stack
                    // and back does not return to sign-up.
                    Intent intent = new Intent(RegisteredActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.showShort(RegisteredActivity.this,loginsBean.getMessage());
                    Log.e("",""+loginsBean.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {
                // Failure text from the HTTP helper is shown as is, with no retry.
                Log.e("登录数据失败",""+result);
                ToastUtil.showShort(RegisteredActivity.this,result);
            }
        });
    }

}
