/*
 * Activity form of the shopping page with a fetched URL. It reads title and type from the
 * launching intent and posts a user id and the type to the shopping endpoint. On a non-empty
 * response it loads the returned URL in an AgentWeb. The back control and the hardware back key
 * first walk the page history. When there is none, the back control finishes the activity and the
 * key is left to the activity's default handling.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.ShoppingBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单独拉去数据的   购物界面 WebActivity
 */


public class WebUserActivity extends ParentActivity {
    /**
     * 标题
     */
    private TextView title_tv;
    /**
     * 返回
     */
    private LinearLayout left_iv;
    private String webTitle;
    private String webType;
    private SharedPreferences sharedPreferences;
    private ShoppingBean shoppingBean;
    private String shoppingweb;
    private AgentWeb agentWeb;

    public WebUserActivity() {

    }

    /**
     * The extra keys must match the getStringExtra calls in onCreate.
     */
    public static void start(Context activity, String title, String type) {
        Intent intent = new Intent(activity, WebUserActivity.class);
        intent.putExtra("webTitle", title);
        intent.putExtra("webType", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", MODE_PRIVATE);
        left_iv = findViewById(R.id.left_iv);
        //标题
        TextView textView = findViewById(R.id.base_title_shopping);
        webTitle = getIntent().getStringExtra("webTitle");
        webType = getIntent().getStringExtra("webType");
        textView.setText(webTitle);
        // Shown from the start, but it gets its click handler only when initWeb runs after a
        // successful response. Until then, tapping it does nothing.
        left_iv.setVisibility(View.VISIBLE);
        initpost();

    }

    private void initWeb() {
        title_tv = findViewById(R.id.base_title_shopping);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() reports whether AgentWeb could go back. With no history it returns false
                // and the activity closes.
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent((ViewGroup) findViewById(R.id.ll_container), new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.light_color))// 设置进度条颜色
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // No dialog is dismissed here, because this activity never opens one.
                        handler.cancel();      //证书无效时中止连接
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        Log.d("tag", "title: " + title);
                        // Titles containing these substrings are replaced by webTitle. Unlike the
                        // fragment, any other page title stays even when there is no history.
                        if (title.contains("zxsj") || title.contains("weixin") || title.contains("anserd")) {
                            title = webTitle;
                        }
                        title_tv.setText(title);

                    }
                })
                .createAgentWeb()
                .ready()
                .go(shoppingweb);
        final WebView webView = agentWeb.getWebCreator().getWebView();
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the ACTION_DOWN of back while history exists. Every other case
                // returns false, so the activity's own key handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        webView.goBack();   //后退
                        return true;    //已处理
                    }

                }
                return false;
            }
        });
    }

    /**
     * Sends getUserid() when isYonghu() is true and getBindUserId() otherwise. The type is the
     * same in both branches.
     */
    private void initpost() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isYonghu()) {
                jsonObject.put("userid", getUserInfo().getUserid());
                jsonObject.put("type", webType);
            } else {
                jsonObject.put("userid", getUserInfo().getBindUserId());
                jsonObject.put("type", webType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the request body before it is sent.
        Log.e("获取网页的接口成功", "" + jsonObject.toString());
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_WEBVIEW_SHOPPING, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取网页的接口成功 夺宝：", "" + result);
                shoppingBean = new Gson().fromJson(result, ShoppingBean.class);
                // The WebView is built only when data is non-empty. initWeb has no null check, so
                // each success builds a new AgentWeb.
                if (shoppingBean.getData() != null && !shoppingBean.getData().isEmpty()) {
                    // Stored before initWeb, which loads it with go(shoppingweb).
                    shoppingweb = shoppingBean.getData();
                    Log.e("shoppingweb", shoppingweb + "shoppingweb");
                    initWeb();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("获取网页的接口失败", "" + errMsg);
                ToastUtil.showShort(getApplicationContext(), errMsg);
            }
        });
    }
}
