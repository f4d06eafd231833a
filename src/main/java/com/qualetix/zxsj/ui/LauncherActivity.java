/*
 * Runs the app's splash screen. It starts a one-shot AMap location fix, waits about a second,
 * checks that GPS is on, asks for runtime permissions, and then sends the user to the main screen
 * or the login screen. onCreate sets up the location client and the timer. The timer's onFinish
 * calls initGPS, which leads to requestPermissions and then checkAutoLogin, or goes straight to
 * checkAutoLogin below API 23. checkAutoLogin posts GO_HOME or GO_LOGIN to mHandler, which starts
 * the next activity and finishes this one. Location results arrive separately through
 * mLocationListener and are written into static PublicData fields.
 */
package com.qualetix.zxsj.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class LauncherActivity extends ParentActivity {

    /**
     * Holds the high-accuracy, single-fix settings that onCreate applies to mLocationClient last,
     * after the SignIn scenario option.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    private SharedPreferences sharedPreferences;
    private RxPermissions mRxPermissions;
    private CountDownTimer mTimer;

    /**
     * Receives every fix the client delivers, whichever option object was in effect when it was
     * produced.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result is ignored. A nonzero error code is only logged with its detail, so
            // PublicData keeps whatever values it held before.
            if (location != null) {
                // On success, latitude, longitude, city, district and AOI name are copied into
                // static PublicData fields, and each new fix overwrites them; the other fields are
                // only logged.
                if (location.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                    //定位类型，可能为GPS WIFI等，具体可以参考官网的定位SDK介绍
                    location.getLocationType();
                    Log.e("获取当前定位结果来源", location.getLocationType() + "");
                    //获取纬度
                    location.getLatitude();
                    Log.e("获取纬度", location.getLatitude() + "");
                    //获取经度
                    location.getLongitude();
                    Log.e("获取经度", location.getLongitude() + "");
                    //获取精度信息
                    location.getAccuracy();
                    Log.e("获取精度信息", location.getAccuracy() + "");
                    //获取纬度
                    PublicData.LOCATION_LAT = location.getLatitude();
                    //获取经度
                    PublicData.LOCATION_LNG = location.getLongitude();
                    //地址，如果option中设置isneedaddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    location.getAddress();
                    Log.e("地址", location.getAddress());
                    //国家信息
                    location.getCountry();
                    Log.e("国家信息", location.getCountry());
                    //省信息
                    location.getProvince();
                    Log.e("省信息1", location.getProvince());
                    //城市信息
                    location.getCity();
                    PublicData.LOCATION_CITY = location.getCity();
                    Log.e("城市信息1", location.getCity());
                    Log.e("POSITION_CITY", PublicData.LOCATION_CITY);
                    //城区信息
                    location.getDistrict();
                    PublicData.POSITION_REGION = location.getDistrict();
                    Log.e("城区信息1", location.getDistrict());
                    //街道信息
                    location.getStreet();
                    Log.e("街道信息1", location.getStreet());
                    //街道门牌号信息
                    location.getStreetNum();
                    Log.e("街道门牌号信息1", location.getStreetNum());
                    //城市编码
                    location.getCityCode();
                    Log.e("城市编码", location.getCityCode());
                    //地区编码
                    location.getAdCode();
                    Log.e("地区编码", location.getAdCode());
                    //获取当前定位点的AOI信息
                    location.getAoiName();
                    Log.e("获取当前定位点的AOI信息", location.getAoiName());
                    // The AOI name, such as a building or compound, is the value kept as the
                    // current address in PublicData.DQDZ.
                    PublicData.DQDZ = location.getAoiName();


                    //获取当前室内定位的建筑物Id
                    location.getBuildingId();
                    Log.e("获取当前室内定位的建筑物Id", location.getBuildingId());
                    //获取当前室内定位的楼层
                    location.getFloor();
                    Log.e("获取当前室内定位的楼层", location.getFloor());
                    //获取GPS的当前状态
                    location.getGpsAccuracyStatus();
                    Log.e("获取GPS的当前状态", location.getGpsAccuracyStatus() + "");
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(location.getTime());
                    df.format(date);
                } else {
//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    Log.e("获取定位错误详情", location.getLocationDetail());
                }
            }
        }
    };
    /**
     * Message codes for mHandler; checkAutoLogin posts exactly one of them, so each launch
     * navigates once.
     */
    private static final int GO_HOME = 0;
    private static final int GO_LOGIN = 1;
    /**
     * Runs on the main thread, so navigation happens after the delay set in checkAutoLogin. Both
     * cases finish the splash so Back does not return to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    Log.e("自动登录判断", "GO_HOME");
                    Intent mIntentGO = new Intent(LauncherActivity.this, MainActivity.class);
                            /*携带数据跳转*/
                    mIntentGO.putExtra("data", "1");
                    startActivity(mIntentGO);
                    // Called right after startActivity so the switch to the main screen has no
                    // animation. The login path keeps the default transition.
                    overridePendingTransition(0, 0);
                    finish();
                    break;
                case GO_LOGIN:
                    Log.e("自动登录判断", "GO_LOGIN");
                    Intent mIntentLogin = new Intent(LauncherActivity.this, LoginActivity.class);
                    startActivity(mIntentLogin);
                    finish();
                    break;
            }
        }
    };

    /**
     * Entry point of the post-delay flow, called only from the timer's onFinish. It gates
     * everything that follows on the GPS provider.
     */
    private void initGPS() {
        //判断GPS是否正常启动
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not let the flow
        // continue.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
            mAlertDialog.setTitle("温馨提示");
            mAlertDialog.setMessage("为了更好的为您服务，请您打开您的GPS!");
            mAlertDialog.setCancelable(false);

            mAlertDialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    //返回开启GPS导航设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The splash finishes right after opening location settings, so the user must
                    // start the app again once GPS is on.
                    startActivityForResult(intent, 0);
                    //关闭当前页面
                    finish();
                }
            });
            // Both dialog buttons end the splash; the dialog cannot be dismissed by Back because
            // it is set non-cancelable.
            mAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //关闭当前页面
                    finish();
                }
            });
            mAlertDialog.show();
        } else {
            /*是否为6.0以上*/
            if (Build.VERSION.SDK_INT >= 23) {
                //动态申请 在此处写动态申请代码
                requestPermissions();
            } else {
                //当前为6.0以下 相关操作
                checkAutoLogin();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setChenjinTransparent(null);
        // When the app's task already exists and the launcher icon starts this activity again on
        // top of it, the activity finishes immediately. The existing screens come forward instead
        // of the splash flow restarting.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Hides the status bar so the splash layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /**
         * 高德SDK 定位服务
         */
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        // First the SignIn scenario is applied and location is restarted. Further down,
        // mLocationOption is set on the same client and startLocation runs again, so the client is
        // started twice in onCreate.
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
         */

        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);

        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(true);
        //单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        // The layout is set after the location client has started, and initView then schedules the
        // GPS check.
        setContentView(R.layout.activity_launcher);
        initView();
    }

    /**
     * 初始化权限申请并延时检查GPS
     */
    private void initView() {
        // Must exist before requestPermissions runs; it does, because the permission request only
        // happens from the timer callback created here.
        mRxPermissions = new RxPermissions(LauncherActivity.this);
        // The total time is 1000 ms and the tick interval is 2000 ms, so onTick does no work and
        // onFinish fires once, about one second after start.
        mTimer = new CountDownTimer(1000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                initGPS();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开启动页后不再检查GPS，也不再跳转
        mTimer.cancel();
        // A null token removes every pending GO_HOME or GO_LOGIN message, so no activity is
        // started after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 动态申请权限
     */
    private void requestPermissions() {
        // RxPermissions emits a single Boolean for the whole set: true only when all four
        // permissions are granted, otherwise false.
        mRxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        //是否获取所有权限
                        if (granted) {
                            checkAutoLogin();
                        } else {
                            // When any permission is denied, the user must either quit or go to
                            // system settings; neither choice continues to checkAutoLogin.
                            AlertDialog.Builder builder = new AlertDialog.Builder(LauncherActivity.this);
                            builder.setCancelable(false);
                            builder.setTitle("温馨提示");
                            builder.setMessage("权限被拒绝，请在设置里面开启相应权限，若无相应权限会无法使用");
                            builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.setPositiveButton("去开启权限", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Builds a package URI for this app so the settings screen
                                    // opens directly on its detail page.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    }
                });
    }


    /**
     * 获取用户信息 判断是否自动登录
     */
    private void checkAutoLogin() {
        // Reads the same ZXSJUserInfo preferences that TranActivity.setNewData fills after a
        // WeChat login. A stored userType is what counts as being logged in.
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        String userType = sharedPreferences.getString("userType", "");
        if (userType == null || userType.isEmpty()) {
            // With no userType, the login screen opens after 2000 ms, so the splash stays visible.
            // A stored userType goes home with no delay, because the splash has already shown for
            // about a second.
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, 2000);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked. An empty array or a denial of that
        // first permission shows a toast, and nothing else changes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {
            ToastUtil.showShort(LauncherActivity.this, "由于您拒绝了权限的申请,导致部分功能无法正常使用，请谅解！");
        }
    }
}
