/*
 * Serves as the base for fragments, giving them loading dialogs, request helpers, stored-user
 * access and an EventBus registration held from onCreate to onDestroy. The three POST helpers
 * serialize a JSONObject, encrypt it into one "parameter" form field, and send it through Novate.
 * They differ only in their callback class: a dark dialog, a light dialog, or none. User data is
 * the LoginsBean JSON kept under Contants.SYNCHRONOUS_LIST, which registration writes and
 * getUserInfo, getLoginsBean and setUserInfo read or replace. Subclasses must assign view before
 * calling findViewById.
 */
package com.qualetix.zxsj.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualetix.zxsj.event.BaseEvent;
import com.qualetix.zxsj.model.bean.LoginsBean;
import com.qualetix.zxsj.model.http.global.Contants;
import com.qualetix.zxsj.net.LoadingDialog;
import com.qualetix.zxsj.net.LoadingDialogLight;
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
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.tamic.novate.Throwable;

import java.util.WeakHashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public abstract class BaseFragment extends SupportFragment {
    /**
     * Returns null after a toast when Gson throws, so callers must null-check the result; Gson
     * itself also returns null for null or empty input.
     */
    public <T> T fJson(String json, Class<T> tClass) {
        T bean = null;
        try {
            bean = new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            ToastUtil.showShort(getContext(), "解析错误");
        }
        return bean;
    }

    /**
     * Root view that subclasses are expected to assign; findViewById below dereferences it
     * directly.
     */
    public View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each dialog is created lazily on first use and then reused for the fragment's lifetime.
     */
    LoadingDialog loadingDialog;
    LoadingDialogLight loadingDialogLight;
    /**
     * The isShowing guard means repeated calls during overlapping requests show one dialog, not a
     * stack of them.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    public void showDialogNoDark() {
        if (loadingDialogLight == null) {
            loadingDialogLight = new LoadingDialogLight(getContext());
        }
        if (!loadingDialogLight.isShowing()) {
            loadingDialogLight.show();
        }
    }
    /**
     * Hides both dialog styles, so one call clears whichever the caller had shown.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (loadingDialogLight != null) {
            if (loadingDialogLight.isShowing()) {
                loadingDialogLight.dismiss();
            }
        }
    }

    /**
     * Posting to the UI thread lets request or background-thread callbacks toast; it needs the
     * fragment to be attached, since getActivity is used both here and inside the runnable.
     */
    public void toast(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(getActivity(), message);
            }
        });
    }
    /**
     * True only when the stored userType is exactly "1"; each call re-reads and re-parses the
     * stored login JSON.
     */
    public boolean isYonghu() {
        if (getUserInfo().getUserType().equals("1")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same lookup as isYonghu, but matches userType "3".
     */
    public boolean isDaiLiShang() {
        if (getUserInfo().getUserType().equals("3")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Searches only inside view, not the activity, so it works only after view is assigned.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, usually the main thread; the callback receives "".
     */
    public void mWait(long ms, MyOnNext myOnNext) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myOnNext.onNext("");
            }
        }, ms);
    }

    /**
     * Sends the request with MyRxStringCallback, which the inline comment describes as the
     * dialog-showing variant.
     */
    public void post(JSONObject object, String url, MyOnNext2 myOnNext2) {
        MyWeakHashMap map = new MyWeakHashMap();
        if (map == null) {
            map = new MyWeakHashMap();
        }

        // The whole parameter object travels as one encrypted string under the single key
        // "parameter", not as separate form fields.
        map.put("parameter", SymmetricEncoder.AESEncode(null, object.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                + object.toString());
        MapUtil.nullToEmpty(map);
        //带Dialog的方法
        NovateCreator.getNovate().rxPost(url, map, new MyRxStringCallback(getActivity()) {
            @Override
            public void onNext(Object tag, String response) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：" + response);
               Logger.t("jsonnet").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：");
                Logger.t("jsonnet").json(response);
                // The raw response string is handed over unparsed; callers decode it, for example
                // with fJson.
                myOnNext2.onSuccess(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "异常的结果：" + e.toString());
                // Only the throwable's toString reaches the caller, not the throwable itself.
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

    /**
     * Identical to post apart from using MyRxStringCallbackLightDialog, which the inline comment
     * also marks as dialog-showing.
     */
    public void postLight(JSONObject object, String url, MyOnNext2 myOnNext2) {
        MyWeakHashMap map = new MyWeakHashMap();
        if (map == null) {
            map = new MyWeakHashMap();
        }

        map.put("parameter", SymmetricEncoder.AESEncode(null, object.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                + object.toString());
        MapUtil.nullToEmpty(map);
        //带Dialog的方法
        NovateCreator.getNovate().rxPost(url, map, new MyRxStringCallbackLightDialog(getActivity()) {
            @Override
            public void onNext(Object tag, String response) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：" + response);
                Logger.t("jsonnet").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：");
                Logger.t("jsonnet").json(response);
                myOnNext2.onSuccess(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

    /**
     * Identical to post apart from using NoLoadingRxStringCallback.
     */
    public void postNoLoading(JSONObject object, String url, MyOnNext2 myOnNext2) {
        MyWeakHashMap map = new MyWeakHashMap();
        if (map == null) {
            map = new MyWeakHashMap();
        }

        map.put("parameter", SymmetricEncoder.AESEncode(null, object.toString()));
        Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                + object.toString());
        MapUtil.nullToEmpty(map);
        NovateCreator.getNovate().rxPost(url, map, new NoLoadingRxStringCallback(getActivity()) {
            @Override
            public void onNext(Object tag, String response) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：" + response);
                Logger.t("jsonnet").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "请求的结果：");
                Logger.t("jsonnet").json(response);
                myOnNext2.onSuccess(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                Logger.t("ANET").i("请求的地址：" + url + "\n" + "请求的参数："
                        + object.toString() + "\n" + "请求的加密参数： parameter=" + SymmetricEncoder.AESEncode(null, object.toString()) + "\n" + "异常的结果：" + e.toString());
                myOnNext2.onFailure(e.toString());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

    /**
     * Unlike the POST helpers, parameters go unencrypted as the given map, and a null map is
     * replaced by an empty one.
     */
    public void get(WeakHashMap<String, Object> map, String url, MyOnNext myOnNext) {
        if (map == null) {
            map = new MyWeakHashMap();
        }
        Logger.t("NET").i(url + "\n" + map.toString());
        MapUtil.nullToEmpty(map);
        NovateCreator.getNovate().rxGet(url, map, new MyRxStringCallback(getActivity()) {
            @Override
            public void onNext(Object tag, String response) {
                // Only success reaches myOnNext; errors and cancels produce no callback to the
                // caller.
                myOnNext.onNext(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

    /**
     * Requires a stored login: with nothing saved the read returns "", Gson yields null, and
     * getData throws a NullPointerException.
     */
    public LoginsBean.DataBean getUserInfo() {
        String result = SharedPrefenceUtil.read(getActivity(), Contants.SYNCHRONOUS_LIST, "");
        return new Gson().fromJson(result, LoginsBean.class).getData();
    }
    /**
     * Returns the whole parsed response, including fields outside data; with nothing stored it
     * returns null.
     */
    public LoginsBean getLoginsBean() {
        String result = SharedPrefenceUtil.read(getActivity(), Contants.SYNCHRONOUS_LIST, "");
        return new Gson().fromJson(result, LoginsBean.class);
    }

    /**
     * Overwrites the stored JSON with Gson's serialization of the bean, replacing the raw server
     * response saved at registration.
     */
    public void setUserInfo(LoginsBean loginsBean) {
        SharedPrefenceUtil.write(getActivity(), Contants.SYNCHRONOUS_LIST, new Gson().toJson(loginsBean));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregistering in onDestroy, so events reach the fragment
        // only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEvent baseEvent) {

    }

    /**
     * 开启一个新线程去执行
     */
    public void runOnNewThread(MyOnNext myOnNext) {
        // The callback runs off the main thread with "" as its argument, so UI work inside it must
        // go back through something like toast.
        new Thread() {
            @Override
            public void run() {
                super.run();
                myOnNext.onNext("");
            }
        }.start();
    }

    /**
     * ImmersionBar's titleBar adjusts top_title for the status-bar area, and init applies the
     * settings.
     */
    public void setChenjin(View top_title) {
        ImmersionBar.with(this)
                .titleBar(top_title)
                .init();
    }
}
