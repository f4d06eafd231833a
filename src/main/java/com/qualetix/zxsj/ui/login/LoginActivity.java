/*
 * Runs the login screen: password login by phone number, login through WeChat authorization, and a
 * one-shot AMap location fix that is started as soon as the screen is created. A password login
 * goes from the button check to initview, which posts phone, password and inviter text. A WeChat
 * login goes from authorization, which gets the openid, to weixinlogin, which posts it. Both
 * successful paths store the response and the profile fields through setNewData, open MainActivity
 * and close this screen. The location listener only fills static PublicData fields and does not
 * affect login.
 */
package com.qualetix.zxsj.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.event.CloseLoginEvent;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.LoginBean;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.bean.WeixinBean;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.UserManage;
import com.qualetix.zxsj.widget.timeButton.TimeButton;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends ParentActivity {
    /**
     * Phone number field; its trimmed text is sent as "phone" and, after a successful login, saved
     * as the user name.
     */
    private EditText input_cellnumber;
    /**
     * et_code holds the password: its text is sent as "password" and its visibility follows the
     * toggle. et_pwd holds the text that is sent as "Inviter".
     */
    private EditText et_code, et_pwd;
    /**
     * The "ZXSJUserInfo" preferences, opened in onCreate; both login paths write the profile
     * fields into them through setNewData.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences sprfMain;
    private Button commitlogin;
    private CheckBox cb_agree;
    private ImageView sharweixin;
    private TextView tv_protocol2;
    private LoginBean loginBean;
    /**
     * Holds the most recently parsed login response from either path, replaced on each success
     * callback.
     */
    private LoginsBean loginsBean;
    private UMShareAPI mShareAPI;
    private TextView login_registeredaccount;
    private TextView tvforgetpaswod;
    private CheckBox logintoggle;
    private TimeButton tv_getcode;
    /**
     * Trimmed et_pwd text, set in the login click handler just before initview reads it; initview
     * turns an empty value into the text "null".
     */
    private String yaoqingm;
    private SharedPreferences.Editor editorMain;

    /**
     * userName and userPwd are filled only after a successful password login, and are passed to
     * UserManage.
     */
    private String userName;
    private String userPwd;

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Receives AMap location results. On success it copies latitude, longitude, city, district and
     * AOI name into static PublicData fields and only logs the rest; on failure it logs the error
     * code, error text and detail.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // In AMap an error code of 0 marks a usable fix; any other value goes to the
                // logging branch.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    aMapLocation.getLocationType();//获取当前定位结果来源
                    Log.e("获取当前定位结果来源", "" + aMapLocation.getLocationType());
                    aMapLocation.getLatitude();//获取纬度
                    Log.e("获取纬度", "" + aMapLocation.getLatitude());
                    aMapLocation.getLongitude();//获取经度
                    Log.e("获取经度", "" + aMapLocation.getLongitude());
                    aMapLocation.getAccuracy();//获取精度信息
                    Log.e("获取精度信息", "" + aMapLocation.getAccuracy());

                    // These static fields are the only place the fix is kept, so code reading
                    // PublicData sees them only after this callback has run.
                    PublicData.LOCATION_LAT = aMapLocation.getLatitude();
                    PublicData.LOCATION_LNG = aMapLocation.getLongitude();

                    aMapLocation.getAddress();
                    Log.e("地址", aMapLocation.getAddress());
                    aMapLocation.getCountry();
                    Log.e("国家信息", aMapLocation.getCountry());
                    aMapLocation.getProvince();
                    Log.e("省信息", aMapLocation.getProvince());
                    aMapLocation.getCity();//城市信息
                    // City and district are copied before they are logged, so PublicData keeps
                    // them even though the log lines follow.
                    PublicData.LOCATION_CITY = aMapLocation.getCity();
                    Log.e("城市信息", aMapLocation.getCity());
                    Log.e("POSITION_CITY", PublicData.LOCATION_CITY);
                    aMapLocation.getDistrict();//城区信息
                    PublicData.POSITION_REGION = aMapLocation.getDistrict();
                    Log.e("城区信息", aMapLocation.getDistrict());
                    aMapLocation.getStreet();
                    Log.e("街道信息", aMapLocation.getStreet());
                    aMapLocation.getStreetNum();
                    Log.e("街道门牌号信息", aMapLocation.getStreetNum());
                    aMapLocation.getCityCode();
                    Log.e("城市编码", aMapLocation.getCityCode());
                    aMapLocation.getAdCode();
                    Log.e("地区编码", aMapLocation.getAdCode());
                    aMapLocation.getAoiName();
                    //当前定位点的AOI信息
                    PublicData.DQDZ = aMapLocation.getAoiName();
                    Log.e("获取当前定位点的AOI信息", aMapLocation.getAoiName());
                    aMapLocation.getBuildingId();
                    //当前室内定位的建筑物Id
                    Log.e("获取当前室内定位的建筑物Id", aMapLocation.getBuildingId());
                    aMapLocation.getFloor();
                    Log.e("获取当前室内定位的楼层", aMapLocation.getFloor());
                    aMapLocation.getGpsAccuracyStatus();
                    Log.e("获取GPS的当前状态", "" + aMapLocation.getGpsAccuracyStatus());
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    Log.e("获取定位错误详情", aMapLocation.getLocationDetail());
                }
            }
        }
    };


    /**
     * Sets up full screen, starts location, inflates the layout, finds the views and wires their
     * click handlers. The location setup runs before setContentView because it does not touch any
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // A second option object: the first one, with the SignIn purpose, is applied and the
        // client is restarted; this one then replaces it with once-only, address-returning
        // settings and starts the client again.
        mLocationOption = new AMapLocationClientOption();

        //设置相关属性
        AMapLocationClientOption option = new AMapLocationClientOption();

        //签到场景
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // The client was just created, so this check always passes here; per the AMap comment, a
        // purpose change needs a stop and then a start.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后调用一次stop方法再调用一次start方法
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        // The second setLocationMode call overwrites the first, so high-accuracy mode is the one
        // in effect.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //只取最新的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


        //设置layout显示
        setContentView(R.layout.merchant_activity_loging);

        // Found before the other views because its listener is attached right away. The listener
        // only reaches et_code when the box changes, and by then et_code has been assigned below.
        logintoggle = findViewById(R.id.login_toggle);
        logintoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again; the caret
                // position is left to the framework.
                if (isChecked) {
                    //如果选中，显示密码
                    et_code.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //否则隐藏密码
                    et_code.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }

            }
        });

        // Must be opened before any login callback can arrive, because both success paths call
        // sharedPreferences.edit().
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);

        input_cellnumber = ((EditText) this.findViewById(R.id.input_cellnumber));
        commitlogin = ((Button) this.findViewById(R.id.commit_login));
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        cb_agree = findViewById(R.id.cb_agree);
        sharweixin = findViewById(R.id.shar_weixin);
        tv_protocol2 = findViewById(R.id.tv_protocol2);
        login_registeredaccount = findViewById(R.id.login_registeredaccount);
        tvforgetpaswod = findViewById(R.id.tv_forget_paswod);

        // With the agreement box ticked by default, both login paths go ahead unless the user
        // unticks it.
        cb_agree.setChecked(true);//默认勾选协议

        //微信登录
        sharweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cb_agree.isChecked()) {
                    ToastUtil.showShort(LoginActivity.this, "请阅读并同意《示例用户协议》");
                } else {
                    authorization(SHARE_MEDIA.WEIXIN);
                }

            }
        });
        // Removes any stored WeChat authorization for this app at startup, with no listener for
        // the result, so a later tap on the WeChat icon asks for authorization again.
        UMShareAPI.get(this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);

        /*
        * 跳转到阅读协议
        * */
        tv_protocol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(LoginActivity.this, "用户协议", "http://app.example/Student-Store/userAgreement.html");
            }
        });

        // The checks run in order: agreement first, then a non-empty password. The phone number is
        // not checked here. Example: with the box ticked and et_code empty, the user sees "请输入密码"
        // and no request is sent.
        commitlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = cb_agree.isChecked();
                String code = et_code.getText().toString();
                String pwd = et_pwd.getText().toString();
                if (!checked) {
                    ToastUtil.showShort(LoginActivity.this, "请阅读并同意《示例用户协议》");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(LoginActivity.this, "请输入密码");
                } else {
                    // yaoqingm must be set before initview runs, because initview reads the field
                    // rather than the view.
                    yaoqingm = et_pwd.getText().toString().trim();
                    initview();
                }

            }
        });

        login_registeredaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                startActivity(intent);
            }
        });

        tvforgetpaswod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);

            }
        });

        /*
        *
        * 将Activity加入集合
        * */
        MainApplication.addActivity(this);

    }


    /**
     * Set in the authorization callback and read by weixinlogin, which must therefore run only
     * after onComplete has stored it.
     */
    private String openid;

    //授权
    private void authorization(SHARE_MEDIA platform) {
        // The progress dialog opened here is closed by onError or onCancel below, or on the
        // success path by either callback of the weixinlogin request.
        showDialog();
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d("onStartppppp", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.e("onCompleteaaa", "onComplete 授权完成");
                // The openid, name and avatar URL from the platform's user data are kept through
                // SharedPrefenceUtil under Contants keys before the server login starts.
                openid = data.get("openid");
                String name = data.get("name");
                String iconurl = data.get("iconurl");
                SharedPrefenceUtil.write(LoginActivity.this, Contants.openid, openid);
                SharedPrefenceUtil.write(LoginActivity.this, Contants.name, name);
                SharedPrefenceUtil.write(LoginActivity.this, Contants.iconurl, iconurl);
                Log.d("openid", openid + "openid");

                String uid = data.get("uid");
                String owk = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String sex = data.get("gender");

                Log.d("openid", openid + "openid");
                // Called last, after openid has been assigned, because the request body is built
                // from that field.
                weixinlogin();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissDialog();
                Log.d("onError", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissDialog();
                Log.d("onCancel", "onCancel 授权取消");
            }
        });
    }

    //微信登录
    private void weixinlogin() {
        // Posts the WeChat openid under the key "uid" and routes on the server's state code.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", openid.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ConstantUtil.API_WEIXINLOGIN;

        post(json, ConstantUtil.API_NEW_WEIXINLOGIN, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();
                Gson gson = new Gson();
                // The response is parsed twice: as WeixinBean to read the state code, and then, on
                // state 1, as LoginsBean to read the user data.
                weixinBean = gson.fromJson(response, WeixinBean.class);
                // State 1 with data logs the user in; state 1 without data shows the server
                // message. State 409 opens BindingMobileActivity and leaves this screen open. Any
                // other state only closes the dialog.
                if (weixinBean.getState() == 1) {
                    loginsBean = gson.fromJson(response, LoginsBean.class);
                    if (loginsBean.getData() != null) {
                        // The raw response JSON is kept under SYNCHRONOUS_LIST as well as the
                        // individual fields written by setNewData.
                        SharedPrefenceUtil.write(LoginActivity.this, Contants.SYNCHRONOUS_LIST, response);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        setNewData(editor, loginsBean);
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so MainActivity started next already sees the new values.
                        editor.apply();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();

                    } else {
                        ToastUtil.showShort(LoginActivity.this, loginsBean.getMessage());
                        Log.e("微信登录失败", "" + loginsBean.getMessage());
                    }
                } else if (weixinBean.getState() == 409) {
                    Intent intent = new Intent(LoginActivity.this, BindingMobileActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtil.showShort(LoginActivity.this, msg);
            }
        });
    }

    private WeixinBean weixinBean;


    /**
     * Builds the password login request from the phone, password and inviter fields and posts it.
     * On success it stores the user, saves the credentials and moves to MainActivity.
     */
    private void initview() {
        // yaoqingm comes from trim(), so it is never null here. Example: a blank inviter field is
        // sent as "Inviter":"null", while "abc " is sent as "abc".
        if (yaoqingm.equals("")) {
            yaoqingm = "null";
        }
        JSONObject jsonObject = new JSONObject();
        String url = ConstantUtil.API_URL_LOGIN;
        try {
            jsonObject.put("phone", input_cellnumber.getText().toString().trim());
            jsonObject.put("password", et_code.getText().toString().trim());
            jsonObject.put("Inviter", yaoqingm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success is decided only by whether the parsed data is non-null, not by a state code;
        // otherwise the server message is shown.
        post(jsonObject, ConstantUtil.API_NEW_LOGIN, new MyOnNext2() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                loginsBean = gson.fromJson(response, LoginsBean.class);
                if (loginsBean.getData() != null) {
                    SharedPrefenceUtil.write(LoginActivity.this, Contants.SYNCHRONOUS_LIST, response);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    setNewData(editor, loginsBean);
                    editor.apply();
                    userName = input_cellnumber.getText().toString().trim();
                    userPwd = et_code.getText().toString().trim();
                    // Credentials are saved only once the server has returned user data, and they
                    // are re-read from the fields at that moment.
                    UserManage.getInstance().saveUserInfo(LoginActivity.this, userName, userPwd);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShort(LoginActivity.this, loginsBean.getMessage());
                    Log.e("登录失败", "" + loginsBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }


    /**
     * Copies the user fields from a login response into the given editor without committing; the
     * caller must call apply or commit. getData() must be non-null, which both callers check
     * first. It is static and public, so other screens can use it with a LoginsBean.
     */
    public static void setNewData(SharedPreferences.Editor editor, LoginsBean loginBean) {
        editor.putString("id", loginBean.getData().getId());
        editor.putString("userid", loginBean.getData().getUserid());
        editor.putInt("sex", loginBean.getData().getSex());
        editor.putString("nickName", loginBean.getData().getNickName());
        editor.putString("birthDay", loginBean.getData().getBirthDay());
        editor.putString("tel", loginBean.getData().getTel());
        editor.putString("consumptionPrice", loginBean.getData().getConsumptionPrice());
        editor.putString("bindUserId", loginBean.getData().bindUserId);
        editor.putString("accountId", loginBean.getData().accountId);
        editor.putString("userType", loginBean.getData().userType);
    }


    /**
     * EventBus handler: when a CloseLoginEvent is delivered to this activity, it finishes the
     * screen the same way a successful login does.
     */
    @Subscribe
    public void onEvent(CloseLoginEvent event) {
        finish();
    }

}
