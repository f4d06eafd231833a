/*
 * Shows a shop's introduction page in a WebView. onCreate binds the views, sets a fixed title and
 * requests the intro data for the account id held in DPXQActivity's shop info. On success the
 * response is parsed into sTab1Bean, and initWeb configures the WebView and loads its business
 * profile URL. The back icon finishes the activity.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.STab1Bean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.widget.ObservableWebView;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

// 店铺介绍WebView
public class WebViewActivity extends ParentActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private ObservableWebView mContentWeb;
    /**
     * Filled from the start extras in initView. onCreate sets the title text itself, and initWeb
     * loads the URL from sTab1Bean.
     */
    private String webTitle, webUrl;
    private RelativeLayout mChenjin;
    private ImageView mIvLeft;
    /**
     * Set by getData's success callback before initWeb reads the profile URL from it.
     */
    STab1Bean sTab1Bean;

    public static void start(Context context, String webTitle, String webUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webTitle", webTitle);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // initView must run first, since it assigns mChenjin and mTitleTv, which the next two
        // calls use.
        initView();
        setChenjinTransparent(mChenjin);

        mTitleTv.setText("店铺简介");


        //店铺简介
        getData();

    }

    // 店铺简介接口
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The account id is read through the DPXQActivity instance, so that screen's shop info
            // must already be loaded when this activity starts.
            jsonObject.put("accountid", DPXQActivity.getInstance().getShopInfoBean().getData().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(jsonObject, ConstantUtil.API_stab1, new MyOnNext2() {
            @Override
            public void onSuccess(String s) {
                // The parsed response then drives initWeb, which loads the URL it holds.
                sTab1Bean = new Gson().fromJson(s, STab1Bean.class);
                initWeb();
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    private void initWeb() {
        WebSettings settings = mContentWeb.getSettings();
        settings.setJavaScriptEnabled(true);      //支持js
        settings.setAllowFileAccess(true);      //设置可以访问文件
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);     //不使用缓存，只从网络获取数据.
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // With a wide viewport and overview mode, the page lays out at its own viewport width and
        // is zoomed out to fit the screen, while user zoom is turned off.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        // Text is drawn at 140 percent of its normal size, so 10px text shows as 14px.
        settings.setTextZoom(140);  //设置字体大小
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mContentWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // History, form data and cache are cleared before the load. Together with LOAD_NO_CACHE,
        // this means the profile is fetched from the network.
        mContentWeb.clearHistory();
        mContentWeb.clearFormData();
        mContentWeb.clearCache(true);

        mContentWeb.setWebViewClient(mWebViewClient);
        mContentWeb.setWebChromeClient(mWebChromeClient);
        mContentWeb.loadUrl(sTab1Bean.getData().getBusinessProfileUrl());
    }

    private void initView() {
        mContentWeb = findViewById(R.id.webview);
        webTitle = getIntent().getStringExtra("webTitle");
        webUrl = getIntent().getStringExtra("webUrl");
        mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mChenjin = findViewById(R.id.chenjin);
    }

    /**
     * Created when the activity is constructed, so both clients exist before initWeb installs
     * them.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        }

        // Returning false lets this WebView load clicked links itself instead of handing them to
        // another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return false;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
