/*
 * Base screen for the app's activities. onCreate locks the screen to portrait, inflates a shared
 * frame with a header bar and a content container, then places the subclass layout from
 * getLayoutId() into that container before calling the subclass hook initView. It wires the header
 * buttons, registers with EventBus for the activity's lifetime, and applies a transparent status
 * bar. Subclasses also get title and toast helpers, user info parsed from shared preferences, and
 * request helpers that AES-encode a JSON body into a single "parameter" field before posting it
 * through Novate.
 */
package com.qualetix.zxsj.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.event.BaseEvent;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.global.Contants;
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
import com.qualetix.zxsj.widget.loadview.LoadingAndRetryManager;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {
    RelativeLayout chenjin;
    protected BaseActivity mActivity;
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private  View mNoDataView;
    /**
     * Layout resource that init inflates into the base content container.
     */
    protected abstract int getLayoutId();
    /**
     * Hook run at the end of init, after the subclass layout is in place and the header views are
     * wired, so subclasses can look up their own views here.
     */
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Calls the superclass directly, because the overrides below add views into mContentView,
        // which does not exist until this base layout is set.
        super.setContentView(R.layout.activity_base);
        MainApplication.addActivity(this);
        // init must run before setChenjinTransparent, because init is what assigns chenjin.
        init();
        // EventBus refuses to register a class with no @Subscribe method, so the empty onEvent at
        // the bottom keeps this call working for every subclass.
        EventBus.getDefault().register(this);

        setChenjinTransparent(chenjin);
    }
    //设置沉浸式状态栏
    public void setChenjinTransparent(View view){
        ImmersionBar.with(this).transparentStatusBar().titleBar(view).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Container in activity_base that holds the subclass layout. The setContentView overrides in
     * this class add to it.
     */
    private FrameLayout mContentView;

    private void init() {
        mActivity = this;
        mContentView = findViewById(R.id.base_content_fl);
        //获取布局
        setContentView(getLayoutId());
        //返回按钮
        findViewById(R.id.base_left_iv).setOnClickListener(mBaseClickListener);

        // The same listener is set on all three header views, but it only reacts to base_left_iv,
        // so taps on the right-hand views do nothing unless a subclass sets its own listener.
        findViewById(R.id.base_right_tv).setOnClickListener(mBaseClickListener);
        findViewById(R.id.base_right_iv).setOnClickListener(mBaseClickListener);
        chenjin = findViewById(R.id.chenjin);
        initView();
    }
    public TextView getTitleView() {
        return findViewById(R.id.base_title_tv);
    }
    /**
     * Default action for the header's left icon. Override to do something other than closing the
     * screen.
     */
    protected  void onLeftImageViewClick(){
        finish();
    }
    public void setTitle(String title){
        ((TextView)findViewById(R.id.base_title_tv)).setText(title);
    }

    @Override
    public void setTitle(int resId) {
        String strId = getString(resId);
        // An empty resolved string leaves the current title text unchanged.
        if (!TextUtils.isEmpty(strId)) {
            ((TextView) findViewById(R.id.base_title_tv)).setText(strId);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the root view's own layout params are not used and
        // setContentView(View) gives it MATCH_PARENT on both sides.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the new view underneath any children already in the container.
        mContentView.addView(view, 0, params);
    }
    public boolean isYonghu(){
        // Compares the stored user type with "1". The inline note says that value marks an
        // ordinary user. Any other type returns false.
        if (getUserInfo().getUserType().equals("1")){//1代表用户
            return true;
        }else{
            return false;
        }
    }

    /**
     * 登录后获取信息
     */
    public LoginsBean.DataBean getUserInfo() {
        // Parses the stored login JSON again on every call and returns its data part. Nothing is
        // cached, so the result always matches what is currently saved.
        return new Gson().fromJson(SharedPrefenceUtil.read(this, Contants.SYNCHRONOUS_LIST, ""), LoginsBean.class).getData();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike the one-argument version, this one removes the bottom child first once the
        // container holds three or more. For example, with 3 children the one at index 0 is
        // dropped and the new view takes its place.
        if (mContentView.getChildCount() >= 3)
            mContentView.removeViewAt(0);
        mContentView.addView(view, 0, params);
    }

    public void hideActionBar() {
        // Hides the divider line as well as the header, so no stray line is left at the top.
        findViewById(R.id.base_head_rl).setVisibility(View.GONE);
        findViewById(R.id.base_line).setVisibility(View.GONE);
    }
    /**
     * Calls the toast utility directly, so it must be called on the UI thread. Use toast from
     * other threads.
     */
    protected void showToast(String message){
        ToastUtil.showShort(this,message);
    }

    public void toast(final String msg) {
        // Posts the toast to the main thread, so callbacks running on background threads can call
        // this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(  BaseActivity.this, msg);
            }
        });
    }


    //加密
    public void post(final JSONObject jo, final String url, final MyOnNext2 myOnNext) {
        WeakHashMap<String, Object> params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        // The whole JSON body travels AES-encoded inside one "parameter" form field, not as
        // separate fields.
        params.put("parameter", SymmetricEncoder.AESEncode(null, jo.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);//map遍历操作
        // The outcome reaches myOnNext only through onNext or onError. The error passed on is
        // e.toString().
        NovateCreator.getNovate().rxPost(url, params, new MyRxStringCallback(this) {
            @Override
            public void onNext(Object tag, String responseBody) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "请求的结果：" + responseBody);
                myOnNext.onSuccess(responseBody);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "异常的结果：" + e.toString());
                myOnNext.onFailure(e.toString());
            }

            // A cancelled request reaches neither onSuccess nor onFailure, so callers get no
            // callback at all.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Same encoding and callback flow as post, but uses NoLoadingRxStringCallback and also logs
     * the response body as formatted JSON.
     */
    public void postNoLoading(final JSONObject jo, final String url, final MyOnNext2 myOnNext) {
        WeakHashMap<String, Object> params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        params.put("parameter", SymmetricEncoder.AESEncode(null, jo.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);//map遍历操作
        // NoLoadingRxStringCallback is the only difference from post on the request side.
        NovateCreator.getNovate().rxPost(url, params, new NoLoadingRxStringCallback(this) {
            @Override
            public void onNext(Object tag, String responseBody) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "请求的结果：" + responseBody);
                Logger.t("JSONNET").json(responseBody);
                myOnNext.onSuccess(responseBody);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "异常的结果：" + e.toString());
                myOnNext.onFailure(e.toString());
            }

            // As in post, cancellation is swallowed without notifying myOnNext.
            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    //加密
    public void postLight(final JSONObject jo, final String url, final MyOnNext2 myOnNext) {
        // Same as post, but with the MyRxStringCallbackLightDialog callback and an extra
        // JSON-formatted log of the response.
        WeakHashMap<String, Object> params = new MyWeakHashMap();
        if (params == null) {
            params = new MyWeakHashMap();
        }
        params.put("parameter", SymmetricEncoder.AESEncode(null, jo.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString());
        MapUtil.nullToEmpty(params);//map遍历操作
        NovateCreator.getNovate().rxPost(url, params, new MyRxStringCallbackLightDialog(this) {
            @Override
            public void onNext(Object tag, String responseBody) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "请求的结果：" + responseBody);
                Logger.t("jsonnet").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "请求的结果：");
                Logger.t("jsonnet").json(responseBody);
                myOnNext.onSuccess(responseBody);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数：" + jo.toString() + "\n" + "请求的加密参数：" + " parameter=" + SymmetricEncoder.AESEncode(null, jo.toString()) + "\n" + "异常的结果：" + e.toString());
                myOnNext.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * Sends params as plain query values with no encoding. A null map is replaced by an empty one.
     */
    public void get(WeakHashMap<String, Object> params, final String url, final MyOnNext myOnNext) {
        if (params == null) {
            params = new MyWeakHashMap();
        }
        Logger.t("NET").i(url + "\n" + params.toString());
        MapUtil.nullToEmpty(params);
        NovateCreator.getNovate().rxGet(url, params, new MyRxStringCallback(this) {
            @Override
            public void onNext(Object tag, String response) {
                // Only a successful response reaches the caller.
                myOnNext.onNext(response);
            }

            // Errors are ignored here, so callers of get never learn that a request failed.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }
    /**
     * Shared by the three header views that init wires up. Dispatch is by view id.
     */
    private View.OnClickListener mBaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.base_left_iv){
                onLeftImageViewClick();
            }
        }
    };
    @Subscribe
    public void onEvent(BaseEvent event){

    }
}
