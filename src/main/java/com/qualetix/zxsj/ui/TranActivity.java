/*
 * Completes WeChat sign-in without a visible screen of its own. onCreate asks the Umeng share SDK
 * for the user's WeChat profile, saves the openid, name and avatar URL, and then posts the openid
 * to the server. The server's state code decides the outcome: 1 with user data stores the profile
 * in ZXSJUserInfo and opens the main screen, while 409 opens the phone-binding screen. setNewData
 * writes the userType key that LauncherActivity later reads to skip the login screen.
 */
package com.qualetix.zxsj.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.bean.WeixinBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.ui.login.BindingMobileActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权登录中转页
 */
public class TranActivity extends ParentActivity {
    /* 微信openid*/
    private String openid;
    /* 微信登录 */
    private WeixinBean weixinBean;
    /* 登录信息 */
    private LoginsBean loginsBean;
    /* 本地存储 */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before authorization starts, because the login callback writes into it after the
        // network round trip.
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        authorization(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 授权
     */
    private void authorization(SHARE_MEDIA media) {
        // The SDK calls back asynchronously. Only onComplete continues the flow; the other
        // callbacks just log.
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.getPlatformInfo(this, media, new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d("onStartppppp", "onStart 授权开始");
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.e("onCompleteaaa", "onComplete 授权完成");
                /* 获取微信返回值 */
                openid = data.get("openid");
                String name = data.get("name");
                String iconurl = data.get("iconurl");
                /* 存储到本地 */
                SharedPrefenceUtil.write(TranActivity.this, Contants.openid, openid);
                SharedPrefenceUtil.write(TranActivity.this, Contants.name, name);
                SharedPrefenceUtil.write(TranActivity.this, Contants.iconurl, iconurl);
                Log.d("openid", openid + "openid");
                String uid = data.get("uid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String gender = data.get("gender");
                Log.d("openid", openid + "openid");
                weixinlogin();
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d("onError", "onError 授权失败");
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d("onCancel", "onCancel 授权取消");
            }
        });
    }

    /**
     * 微信登录
     */
    private void weixinlogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The server expects the WeChat openid under the key "uid". If put throws, the error
            // is printed and an empty JSON object is sent instead.
            jsonObject.put("uid", openid.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ConstantUtil.API_WEIXINLOGIN;
        String url2 = ConstantUtil.API_NEW_WEIXINLOGIN;
        // The request goes to API_NEW_WEIXINLOGIN; the value read into url is not passed on.
        OkHttpUtilsDo.getInstance().doPost(TranActivity.this, url2, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("微信登录成功", "" + result);
                String data = result.toString();
                Gson gson = new Gson();
                /* 获取 bean类 */
                weixinBean = gson.fromJson(data, WeixinBean.class);

                if (weixinBean.getState() == 1) { //登录成功
                    loginsBean = gson.fromJson(data, LoginsBean.class);
                    // With state 1, a null data object is treated as failure and the server's
                    // message is shown in a toast.
                    if (loginsBean.getData() != null) { //登录成功
                        /* 存储到本地 */
                        SharedPrefenceUtil.write(TranActivity.this, Contants.SYNCHRONOUS_LIST, data);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // 把数据存储
                        setNewData(edit, loginsBean);
                        // apply writes asynchronously; MainActivity is started right after, and
                        // the in-memory preferences already hold the new values.
                        edit.apply();
                        Intent intent = new Intent(TranActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else { //登录失败
                        ToastUtil.showShort(TranActivity.this, loginsBean.getMessage());
                        Log.e("微信登录失败", "" + loginsBean.getMessage());
                    }
                } else if (weixinBean.getState() == 409) { //未绑定手机号
                    Intent intent = new Intent(TranActivity.this, BindingMobileActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("微信登录失败", "" + error);
                ToastUtil.showShort(TranActivity.this, error);
            }
        });
    }

    /**
     * 获取登录数据 存储到本地
     */
    public static void setNewData(SharedPreferences.Editor spe, LoginsBean loginBean) {
        // Requires loginBean.getData() to be non-null. The caller must apply or commit the editor
        // afterwards. A non-empty userType here is what makes LauncherActivity.checkAutoLogin
        // choose GO_HOME on the next launch; an empty one sends the user back to login.
        spe.putString("id", loginBean.getData().getId());
        spe.putString("userid", loginBean.getData().getUserid());
        spe.putInt("sex", loginBean.getData().getSex());
        spe.putString("nickName", loginBean.getData().getNickName());
        spe.putString("birthDay", loginBean.getData().getBirthDay());
        spe.putString("tel", loginBean.getData().getTel());
        spe.putString("consumptionPrice", loginBean.getData().getConsumptionPrice());
        spe.putString("bindUserId", loginBean.getData().bindUserId);
        spe.putString("accountId", loginBean.getData().accountId);
        spe.putString("userType", loginBean.getData().userType);
    }
}
