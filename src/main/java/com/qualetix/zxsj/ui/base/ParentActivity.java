/*
 * Base activity that screens extend for shared helpers: toasts, Gson parsing, reading the stored
 * login record, status-bar styling, density adaptation, a loading dialog and HTTP requests. The
 * three encrypting POST helpers turn the JSONObject's text into one AES-encoded form field named
 * "parameter" and differ mainly in the callback class handed to rxPost. postNoLoadingNoJM sends
 * the caller's map unchanged. Every POST helper passes the response string, or the error's text,
 * to the MyOnNext2 listener. onCreate and onDestroy pair EventBus registration, so the @Subscribe
 * hook hears events only while the activity lives, and upLoadFile is a separate blocking multipart
 * upload through OkHttp.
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

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Extends SupportActivity, so subclasses keep its behavior and gain these helpers; its only
 * instance state is the lazily created loadingDialog, while the density fields are static and
 * shared by every instance in the process.
 */
public class ParentActivity extends SupportActivity {
    /**
     * 在主线程显示 Toast */
    public void toast(final String info) {
        // runOnUiThread runs the Runnable at once on the main thread and otherwise posts it there,
        // so toast can be called from callbacks on worker threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(ParentActivity.this, info);
            }
        });
    }
    /**
     * Returns the activity itself; fJson uses it for its error toast.
     */
    public Context getContext() {
        return this;
    }
    /**
     * 判断代理商 */
    public  boolean isDaiLiShang(){
        // True only when the stored user type equals "3"; it goes through getUserInfo, so a login
        // record must already be saved and its user type must be non-null.
        if (getUserInfo().getUserType().equals("3")){
            return true;
        }
        return false;

    }
    /**解析数据*/
    public	<T> T fJson(String json, Class<T> classs) {
        // Any Gson failure, such as malformed JSON or a type mismatch, shows a short toast and
        // yields null; a JSON null literal also yields null but with no toast, so callers must
        // check for null either way.
        T object = null;
        try {
            object = new Gson().fromJson(json, classs);
        }catch (Exception e){
            ToastUtil.showShort(getContext(), "解析错误");
            object =  null;
        }

        return object;
    }
    /**
     * Zero means the system values have not been captured yet; the fields are static, so the first
     * activity to call setsNoncompatDensity fixes them for the whole process.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;
    /**
     * Rewrites the density fields in place so the screen width equals 390 dp on any device; views
     * inflated before the call keep their old pixel sizes.
     */
    public void setsNoncompatDensity(final Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The system densities are captured only on the first call in the process, before they are
        // overwritten below. Later calls reuse them, so the font-scale ratio is never taken from
        // already patched metrics.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            // Registered only once because of the guard above; when the system configuration
            // changes, it refreshes the stored scaled density so the next call follows a new user
            // font size.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {
                }
            });
        }
        // 设计稿宽度 390dp: 1080 px gives 2.77.
        final float targetDensity = appDisplayMetrics.widthPixels /390f;
        // Keeps the user's font scale. If the system had scaledDensity 3.3 and density 3.0, the
        // ratio 1.1 on a target of 2.77 gives 3.05.
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // 160 is the baseline dpi, so a target density of 2.77 gives a densityDpi of 443.
        final int targetDensityDpi = (int) (160 * targetDensity);
        // Both the application's and the activity's metrics are overwritten, because resources
        // read through either context use their own DisplayMetrics object.
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
    /**
     * titleBar lets ImmersionBar keep the given view clear of the status bar, and init applies the
     * chained settings, so it has to come last.
     */
    public void setChenjin(View view){
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_fe5850)
                .titleBar(view)
                .init();
    }
    public void setChenjinTransparent(View view){
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .titleBar(view)
                .init();

    }
    public void startActivity(Class<?>cls){
        Intent intent=new Intent(this,cls);
        startActivity(intent);
    }
    /**
     * finish runs after the new activity is started, so the current screen is removed from the
     * back stack as the next one opens.
     */
    public void startActivityWithFinish(Class<?>cls){
        Intent intent=new Intent(this,cls);
        startActivity(intent);
        finish();
    }
    /**
    登陆用户*/
    public  boolean isYonghu(){
        // True only when the stored user type equals "1", with the same need for a saved login
        // record as isDaiLiShang.
        if (getUserInfo().getUserType().equals("1")){
            return true;
        }
        return false;
    }
    public LoginsBean.DataBean getUserInfo(){
        // Parses the JSON saved under Contants.SYNCHRONOUS_LIST on every call, so it always
        // reflects the latest save; if parsing yields null, getData throws a NullPointerException.
        LoginsBean loginsBean= new Gson().fromJson( SharedPrefenceUtil.read(this, Contants.SYNCHRONOUS_LIST,""), LoginsBean.class);
        return loginsBean.getData();
    }
    /**
     * The whole JSONObject travels as one encrypted field; on success the raw response string goes
     * to onSuccess, and on error e.toString() goes to onFailure. onCancel is empty, so a cancelled
     * request notifies neither.
     */
    public void post(JSONObject jo, String url, MyOnNext2 myOnNext2) {

        MyWeakHashMap params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        params.put("parameter", SymmetricEncoder.AESEncode(null,jo.toString()));
        Logger.t("ANET").i("请求的地址：" +  url  + "\n请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);

        // MyRxStringCallback receives this activity as its constructor argument; the overrides
        // below only log and forward results.
        NovateCreator.getNovate().rxPost(url, params, new MyRxStringCallback(this) {


            @Override
            public void onNext(Object tag, String responseString) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n请求的结果：" + responseString);
                Logger.t("JSONNET").json(responseString);

                myOnNext2.onSuccess(responseString);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });



    }
    /**
     * Created by showDialog on first use and reused afterwards; dismissDialog reads the same
     * field.
     */
    LoadingDialog loadingDialog;
    /**
     * 订阅事件的处理，事件分发的尽头
     * 接收到分发过来的事件后对其进行处理
     */

    @Subscribe
    public void onEvent(BaseEvent baseEvent) {

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering pairs with onCreate; without it EventBus would keep a reference to the
     * destroyed activity and keep sending it events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }
    /**
     * Loading dialog
     */
    public void showDialog() {

        // The dialog is built once per activity; the isShowing check stops a second show when
        // several requests start together.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismiss dialog
     */
    public void dismissDialog() {
        // Does nothing if showDialog was never called or the dialog is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Same encrypted request as post, but it uses MyRxStringCallbackLightDialog and also writes
     * the request details and the formatted JSON under the jsonnet tag on success.
     */
    public void postLight(JSONObject jo, String url, MyOnNext2 myOnNext2) {

        MyWeakHashMap params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        params.put("parameter", SymmetricEncoder.AESEncode(null,jo.toString()));
        Logger.t("ANET").i("请求的地址：" +  url  + "\n请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);

        NovateCreator.getNovate().rxPost(url, params, new MyRxStringCallbackLightDialog(this) {


            @Override
            public void onNext(Object tag, String responseString) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n请求的结果：" + responseString);
                Logger.t("jsonnet").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n请求的结果：");

                Logger.t("jsonnet").json(responseString);

                myOnNext2.onSuccess(responseString);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });



    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, usually the main thread; after delayMillis the listener's onNext receives an empty
     * string.
     */
    public void mWait(final long delayMillis, final MyOnNext listener){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onNext("");
            }
        }, delayMillis);
    }
    /**
     * Same encrypted request as post, but it uses NoLoadingRxStringCallback.
     */
    public void postNoLoading(JSONObject jo, String url, MyOnNext2 myOnNext2) {

        MyWeakHashMap params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        params.put("parameter", SymmetricEncoder.AESEncode(null,jo.toString()));
        Logger.t("ANET").i("请求的地址：" +  url  + "\n请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);

        NovateCreator.getNovate().rxPost(url, params, new NoLoadingRxStringCallback(this) {


            @Override
            public void onNext(Object tag, String responseString) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n请求的结果：" + responseString);
                Logger.t("JSONNET").json(responseString);
                myOnNext2.onSuccess(responseString);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的参数：" + jo.toString() + "\n请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null,jo.toString())+ "\n异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });



    }
    /**
     * Sends the caller's map as given, with no encryption and no "parameter" wrapper; a null map
     * becomes an empty one. Its success and error logs show only the URL and the result, not the
     * request.
     */
    public void postNoLoadingNoJM(MyWeakHashMap params, String url, MyOnNext2 myOnNext2) {

        if (params == null) {
            params = new MyWeakHashMap();
        }
        Logger.t("ANET").i("请求的地址：" +  url  + "\n请求的参数：" + params.toString());
        MapUtil.nullToEmpty(params);

        NovateCreator.getNovate().rxPost(url, params, new NoLoadingRxStringCallback(this) {


            @Override
            public void onNext(Object tag, String responseString) {

                Logger.t("ANET").i("请求的地址：" + url + "\n请求的结果：" + responseString);
                Logger.t("JSONNET").json(responseString);
                myOnNext2.onSuccess(responseString);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

                Logger.t("ANET").i( "异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });



    }
    /**
     * Runs the request synchronously and blocks the caller, so it must not run on the main thread.
     * It returns null if the call throws an IOException or answers with a non-2xx status;
     * otherwise it returns the body, which the caller must close.
     */
    public ResponseBody upLoadFile(String path, String url, Context mContext) {
        // A new OkHttpClient is built on each call, so this upload shares no client settings with
        // the Novate requests.
        OkHttpClient client = new OkHttpClient();
        File file = new File(path);
        // Sends one form part named "file" that carries the file's own name; its content is read
        // from the path when the request body is written.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)))
                .build();


        // The Authorization header carries a new random UUID on each call.
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + UUID.randomUUID())
                .url(url)
                .post(requestBody)
                .build();
        Response response = null;
        try {
            // execute blocks until the server answers; an IOException is only printed, which
            // leaves response null and makes the method return null.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        // For a non-2xx status, the exception is thrown and caught at once just to print a trace,
        // and then the response is closed before null is returned.
        if (!response.isSuccessful())
            try {
                throw new IOException("Unexpected code " + response);
            } catch (IOException e) {
                e.printStackTrace();
                response.close();
                return null;
            }
        return response.body();
    }
}
