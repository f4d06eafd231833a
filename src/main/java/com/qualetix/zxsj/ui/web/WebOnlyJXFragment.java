/*
 * Shows a shopping web page inside a fragment, using a URL fetched from the server rather than one
 * passed in. onCreateView reads the title and type arguments, posts the user id and type to the
 * shopping endpoint, and wires the scan entry. The success callback stores the returned URL in
 * shoppingweb and calls initWeb, which builds the AgentWeb and loads that URL. The WebView
 * callbacks, the back icon and the hardware back key share agentWeb, index and the toolbar views.
 * They show the toolbar and back icon only while the page has history, and otherwise restore the
 * fragment title.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.ShoppingBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.ui.my.SaoMaActivity;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.orhanobut.logger.Logger;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单独拉去数据的   购物界面 WebFragment
 */


public class WebOnlyJXFragment extends BaseFragment implements View.OnClickListener{
    /**
     * 标题
     */
    private TextView title_tv;
    /**
     * 返回
     */
    private ImageView left_iv;
    /**
     * Fragment title from the arguments. It is shown whenever the page has no history, and it
     * replaces page titles that contain certain substrings.
     */
    private String webTitle;
    private String webType;
    private SharedPreferences sharedPreferences;
    private ShoppingBean shoppingBean;
    /**
     * URL taken from the response's data field. It is set only when that field is non-empty.
     */
    private String shoppingweb;
    private RelativeLayout mToolbarRl;
    private LinearLayout mSaomaLl;
    private View mainView;
    private AgentWeb agentWeb;
    /**
     * Counts onPageStarted calls for this fragment instance. onCreateView does not reset it, so a
     * rebuilt view keeps counting from where the old one stopped.
     */
    int index = 0;

    public WebOnlyJXFragment() {

    }

    /**
     * The keys written here must match the getString calls in onCreateView. A fragment made with
     * the no-argument constructor has no arguments, which leaves webTitle and webType null.
     */
    public static WebOnlyJXFragment newInstance(String title, String type) {
        WebOnlyJXFragment f = new WebOnlyJXFragment();
        Bundle args = new Bundle();
        args.putString("webTitle", title);
        args.putString("webType", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_web_jx, container, false);
        agentWeb = null;
        if (getArguments() != null) {
            webTitle = getArguments().getString("webTitle");
            webType = getArguments().getString("webType");
        }

        sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        left_iv = mainView.findViewById(R.id.left_iv);
        //标题
        ((TextView) mainView.findViewById(R.id.base_title_shopping)).setText(webTitle);
        // The request is started before initView assigns mToolbarRl and mSaomaLl. The success
        // callback reads both, through initWeb and through the scan-entry check.
        initpost();
        initView();
        return mainView;
    }

    /**
     * 控件的初始化
     */
    private void initView() {
        mToolbarRl = mainView.findViewById(R.id.base_head_rl);
        mSaomaLl = mainView.findViewById(R.id.ll_saoma);
        mSaomaLl.setOnClickListener(this);
    }

    /**
     * Called from the success callback once shoppingweb is set. The agentWeb null check stops a
     * second success from building another AgentWeb; a new view starts without one.
     */
    private void initWeb() {
        title_tv = mainView.findViewById(R.id.base_title_shopping);
        // Steps back first and then tests canGoBack at the new position. With history A then B,
        // tapping on B returns to A. canGoBack is then false, so the toolbar hides and the
        // fragment title comes back.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agentWeb.back();
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    left_iv.setVisibility(View.VISIBLE);
                    mToolbarRl.setVisibility(View.VISIBLE);
                } else {
                    left_iv.setVisibility(View.GONE);
                    mToolbarRl.setVisibility(View.GONE);
                    title_tv.setText(webTitle);
                }

            }
        });

        // The toolbar starts hidden. It appears only once onReceivedTitle or the back icon finds
        // history to go back to.
        mToolbarRl.setVisibility(View.GONE);
        if (agentWeb == null) {
            agentWeb = AgentWeb.with(WebOnlyJXFragment.this)
                    .setAgentWebParent((ViewGroup) mainView.findViewById(R.id.ll_container), new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                    .useDefaultIndicator(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.light_color))// 设置进度条颜色
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel();      //证书无效时中止连接
                            // Closes any loading dialog opened in onPageStarted, so it does not
                            // stay on screen after the load is cancelled.
                            dismissDialog();
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            Log.d("tag", "onPageFinished: " + url);
                            super.onPageFinished(view, url);
                            dismissDialog();
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                            // The first two page starts show no dialog. On those calls index is 0
                            // and then 1, so showDialogNoDark first runs on the third start, when
                            // index is 2.
                            if (index > 1) {
                                showDialogNoDark();
                            }
                            index++;
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            Log.d("tag", "title: " + title);
                            // Page titles containing any of these substrings are replaced by
                            // webTitle before they are displayed.
                            if (title.contains("zxsj") || title.contains("weixin") || title.contains("anserd")) {
                                title = webTitle;
                            }

                            title_tv.setText(title);
                            // Runs on every title change, so toolbar visibility follows the
                            // history. With no history, the title just set is overwritten again by
                            // webTitle.
                            if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                                left_iv.setVisibility(View.VISIBLE);
                                mToolbarRl.setVisibility(View.VISIBLE);
                            } else {
                                left_iv.setVisibility(View.GONE);
                                mToolbarRl.setVisibility(View.GONE);
                                title_tv.setText(webTitle);
                            }


                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(shoppingweb);
            final WebView webView = agentWeb.getWebCreator().getWebView();
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN of back is consumed, and only while history exists; the
                    // matching ACTION_UP falls through to return false. Any other key, or back
                    // with no history, hides the toolbar, resets the title and returns false so
                    // the host handles the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            webView.goBack();   //后退
                            return true;    //已处理
                        }

                    } else {
                        left_iv.setVisibility(View.GONE);
                        mToolbarRl.setVisibility(View.GONE);
                        title_tv.setText(webTitle);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Builds a body with userid and type, posts it to the shopping endpoint and parses the
     * response as ShoppingBean.
     */
    private void initpost() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SpUtil.getRealId());
            jsonObject.put("type", webType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the response has null or empty data, or comes after the fragment is detached, the
        // WebView is never built. A failure only shows a toast.
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_WEBVIEW_SHOPPING, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取网页的接口成功", "" + result);
                shoppingBean = new Gson().fromJson(result, ShoppingBean.class);
                // shoppingweb is set before initWeb, which loads it with go(shoppingweb).
                if (getActivity() != null && shoppingBean.getData() != null && !shoppingBean.getData().isEmpty()) {
                    shoppingweb = shoppingBean.getData();
                    Logger.t("测试").i("测试userid：" + SpUtil.getRealId());
                    Logger.t("测试").i("测试type：" + webType);
                    Logger.t("测试").i("测试wangzhi：" + shoppingweb);
                    initWeb();
                    // 1. 用户状态时，隐藏
                    if (!isYonghu()) {
                        //2. 非用户状态时，判断 是否是 探店（选择网点）的webview
                        if (webTitle.equals("探店")) {
                            // The scan entry is made visible only on the 探店 page and only when
                            // isYonghu() is false. No other code here shows it.
                            mSaomaLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("获取网页的接口失败", "" + errMsg);
                if (getContext() != null) {
                    ToastUtil.showShort(getContext(), errMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the scan entry registers this listener, and it opens SaoMaActivity.
        int id = v.getId();
        switch (id) {
            case R.id.ll_saoma:
                startActivity(new Intent(getActivity(), SaoMaActivity.class));
                break;
        }
    }

}
