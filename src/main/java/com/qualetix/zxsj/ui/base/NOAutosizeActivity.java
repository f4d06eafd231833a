/*
 * A base activity that gives its subclasses shared helpers: density rescaling so screen width maps
 * to 390 dp units, status-bar setup, navigation shortcuts, reading the stored login record, one
 * reusable loading dialog, delayed callbacks and POST requests through Novate. Each instance is
 * registered with the default EventBus from onCreate to onDestroy. Three post variants turn a
 * JSONObject into one AES-encoded "parameter" field and differ only in the callback base class
 * they pass. The fourth sends a caller-built map as it is. Each variant hands the raw response or
 * error text to MyOnNext2.
 */
package com.qualetix.zxsj.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;

import com.qualetix.zxsj.event.BaseEvent;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.net.LoadingDialog;
import com.qualetix.zxsj.net.MyOnNext;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.MyRxStringCallback;
import com.qualetix.zxsj.net.MyRxStringCallbackLightDialog;
import com.qualetix.zxsj.net.MyWeakHashMap;
import com.qualetix.zxsj.net.NoLoadingRxStringCallback;
import com.qualetix.zxsj.net.NovateCreator;
import com.qualetix.zxsj.utils.MapUtil;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NOAutosizeActivity extends SupportActivity {

    /**
     * Posts through runOnUiThread, so worker threads can call this; the toast is always shown from
     * the main thread.
     */
    public void toast(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(NOAutosizeActivity.this, s);
            }
        });

    }

    /**
     * These are static, so every activity shares the density and scaled density captured before
     * any rescaling. The fixed-width scale is derived from them.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    /**
     * 在Activity中调用
     * <p>
     * setsNoncompatDensity(this, this.getApplication());
     */
    public void setsNoncompatDensity(final Activity activity, final Application application) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Zero means the original densities are not captured yet. The fields are static, so only
        // the first activity that calls this captures them and registers the callback.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = displayMetrics.density;
            sNoncompatScaledDensity = displayMetrics.scaledDensity;

            // The callback is registered on the application, not the activity. Because of the zero
            // check it is added once and stays for the life of the process.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Refreshes only the stored font ratio when the user's font size changes.
                    // Metrics already rescaled keep their values until setsNoncompatDensity runs
                    // again.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // 监听用户选择字体大小
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 设计稿宽度 390dp
        float targetDensity = displayMetrics.widthPixels / 390f;
        // Keeps the user's font-size ratio on top of the new width-based density. Example: a 1080
        // px wide screen gives 1080/390 ≈ 2.769. With a captured density of 3.0 and scaled density
        // of 3.3 (ratio 1.1), scaled density becomes ≈ 3.046.
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // 160 dpi is the Android baseline where 1 dp equals 1 px. For 2.769 this gives (int)
        // 443.08 = 443, truncated rather than rounded.
        int targetDensityDpi = (int) (160.0F * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The same three values are written into the activity's metrics as well. Views sized
        // through either context then use the 390-unit scale.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public void setChenjin(View toolbar) {
        // Passing the toolbar to titleBar lets ImmersionBar adjust it against the status bar it
        // colours.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_fe5850)
                .titleBar(toolbar)
                .init();
    }

    public void setChenjinTransparent(View toolbar) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(toolbar)
                .init();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityWithFinish(Class<?> cls) {
        // finish follows the start, so the current activity leaves the back stack and Back skips
        // it.
        startActivity(new Intent(this, cls));
        finish();
    }

    /**
     * True only when the stored user type is exactly "1". It depends on getUserInfo, so the same
     * precondition on stored login data applies.
     */
    public boolean isYonghu() {
        String usertype = getUserInfo().getUserType();
        if (usertype.equals("1")) {
            return true;
        }
        return false;

    }

    /**
     * Expects a login record in LoginsBean JSON form stored under Contants.SYNCHRONOUS_LIST. A new
     * Gson instance parses it on every call; nothing is cached.
     */
    public LoginsBean.DataBean getUserInfo() {
        String loginuserInfo = SharedPrefenceUtil.read(this, Contants.SYNCHRONOUS_LIST, "");
        Gson gson = new Gson();
        LoginsBean loginsBean = gson.fromJson(loginuserInfo, LoginsBean.class);
        return loginsBean.getData();
    }

    /**
     * Serialises js, AES-encodes the text into the single "parameter" form field and posts it.
     * Success receives the raw response string; failure receives the exception's toString text.
     */
    public void post(JSONObject js, final String url, final MyOnNext2 myOnNext2) {
        MyWeakHashMap maplogin = new MyWeakHashMap();
        if (maplogin == null) maplogin = new MyWeakHashMap();
        maplogin.put("parameter", SymmetricEncoder.AESEncode(null, js.toString()));
        final MyWeakHashMap finalMaplogin = maplogin;
        final JSONObject finalJs = js;
        Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + finalJs.toString());
        MapUtil.nullToEmpty(finalMaplogin);
        // The callback class is what sets post apart from postLight and postNoLoading; the logging
        // and the forwarding to myOnNext2 are the same in all three.
        NovateCreator.getNovate().rxPost(url, finalMaplogin, new MyRxStringCallback(NOAutosizeActivity.this) {
            @Override
            public void onNext(Object tag, String json) {
                // The encoded parameter is computed again here only for the log line; the value
                // sent was built before the request.
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n请求的结果：" + json);
                Logger.t("JSONNET").json(json);
                myOnNext2.onSuccess(json);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            // A cancelled request calls neither method of myOnNext2.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the bus holds the activity only
        // while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public Context getContext() {
        return this;
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }

    /**
     * Created lazily and reused, so one activity owns at most one LoadingDialog.
     */
    LoadingDialog loadingDialog;

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Checking isShowing means repeated showDialog calls do not show the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing if showDialog was never called or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds and logs the request the same way as post but hands it to
     * MyRxStringCallbackLightDialog. On success it also logs the response to the "jsonnet" tag.
     */
    public void postLight(JSONObject js, final String url, final MyOnNext2 myOnNext2) {
        MyWeakHashMap maplogin = new MyWeakHashMap();
        if (maplogin == null) maplogin = new MyWeakHashMap();
        maplogin.put("parameter", SymmetricEncoder.AESEncode(null, js.toString()));
        final MyWeakHashMap finalMaplogin = maplogin;
        final JSONObject finalJs = js;
        Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + finalJs.toString());
        MapUtil.nullToEmpty(finalMaplogin);
        NovateCreator.getNovate().rxPost(url, finalMaplogin, new MyRxStringCallbackLightDialog(NOAutosizeActivity.this) {
            @Override
            public void onNext(Object tag, String json) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n请求的结果：" + json);
                Logger.t("jsonnet").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n请求的结果：");
                Logger.t("jsonnet").json(json);
                myOnNext2.onSuccess(json);


            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    public void mWait(long delaymillis, final MyOnNext myOnNext) {
        // A Handler built without a Looper binds to the calling thread's looper. Called from the
        // main thread, the callback also runs there after delaymillis, with an empty string.
        Handler wait = new Handler();
        wait.postDelayed(new Runnable() {
            @Override
            public void run() {
                myOnNext.onNext("");
            }
        }, delaymillis);

    }

    /**
     * The same encoding, logging and forwarding as post, with NoLoadingRxStringCallback as the
     * callback base.
     */
    public void postNoLoading(JSONObject js, final String url, final MyOnNext2 myOnNext2) {
        MyWeakHashMap maplogin = new MyWeakHashMap();
        if (maplogin == null) maplogin = new MyWeakHashMap();
        maplogin.put("parameter", SymmetricEncoder.AESEncode(null, js.toString()));
        final MyWeakHashMap finalMaplogin = maplogin;
        final JSONObject finalJs = js;
        Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + finalJs.toString());
        MapUtil.nullToEmpty(finalMaplogin);
        NovateCreator.getNovate().rxPost(url, finalMaplogin, new NoLoadingRxStringCallback(NOAutosizeActivity.this) {

            @Override
            public void onNext(Object tag, String json) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n请求的结果：" + json);
                Logger.t("JSONNET").json(json);

                myOnNext2.onSuccess(json);


            }
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + finalJs.toString() + "\n请求的加密参数：" +
                        " parameter=" + SymmetricEncoder.AESEncode(null, finalJs.toString()) + "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Sends the caller's map as it is, with no "parameter" wrapping or encoding.
     * MapUtil.nullToEmpty runs on that same map object before the request.
     */
    public void postNoLoadingNoJM(MyWeakHashMap map, final String url, final MyOnNext2 myOnNext2) {
        MyWeakHashMap maplogin = map;
        // A null map becomes an empty one, so the request is still sent with no fields.
        if (maplogin == null) maplogin = new MyWeakHashMap();

        final MyWeakHashMap finalMaplogin = maplogin;
        Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + finalMaplogin.toString());
        MapUtil.nullToEmpty(finalMaplogin);
        NovateCreator.getNovate().rxPost(url, finalMaplogin, new NoLoadingRxStringCallback(NOAutosizeActivity.this) {

            @Override
            public void onNext(Object tag, String json) {
                // Unlike the encoded variants, the result log line omits the request parameters,
                // which were logged once before sending.
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的结果：" + json);
                Logger.t("JSONNET").json(json);

                myOnNext2.onSuccess(json);


            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

}
