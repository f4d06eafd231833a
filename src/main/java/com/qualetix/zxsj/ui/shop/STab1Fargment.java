/*
 * Shows one shop's profile tab, with an image carousel on top and a web page below. onCreateView
 * inflates the layout and looks up both views. It then posts the shop's account id to the tab
 * endpoint without a loading indicator. The reply is parsed into sTab1Bean, which supplies both
 * the banner image list and the URL loaded into the web view. The banner flag is reset for each
 * new view, so the carousel is built once per view.
 */
package com.qualetix.zxsj.ui.shop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.STab1Bean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.widget.ObservableWebView;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STab1Fargment extends BaseFragment {
    private AgentWeb agentWeb;
    private Banner banner;
    boolean ONE_LOAD_BANNER = true;
    /**
     * Image URLs handed to the banner; cleared before each build so entries from an earlier view
     * are not repeated.
     */
    List<String> list_img = new ArrayList<>();
    STab1Bean sTab1Bean;
    private ObservableWebView mContentWeb;

    public static STab1Fargment newInstance() {
        Bundle args = new Bundle();
        STab1Fargment fragment = new STab1Fargment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stab1, container, false);
        ONE_LOAD_BANNER = true;
        initView();
        // getData must follow initView, because its success callback uses banner and mContentWeb,
        // which initView looks up.
        getData();
        return view;
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The account id comes from the DPXQActivity instance; if put throws, the error is
            // printed and the request is still sent with the object as it stands.
            jsonObject.put("accountid",DPXQActivity.getInstance().getAccountid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postNoLoading(jsonObject, ConstantUtil.API_stab1, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {
                // initBanner and initWeb both read sTab1Bean, so it must be parsed before either
                // runs.
                sTab1Bean = new  Gson().fromJson(data, STab1Bean.class);
                initBanner();
                initWeb();
            }

            @Override
            public void onFailure(String data) {

            }
        });
    }

    /**
     * Configures the web view and loads the profile URL held in sTab1Bean, so it only runs after a
     * successful reply.
     */
    private void initWeb() {
        WebSettings webSettings = mContentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Page text is rendered at 140 percent of its normal size.
        webSettings.setTextZoom(140);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 优先级
        mContentWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // History, form data and cache are cleared before loading, so nothing from earlier loads
        // is kept, in line with the no-cache mode set above.
        mContentWeb.clearHistory();
        mContentWeb.clearFormData();
        mContentWeb.clearCache(true);
        // Both clients are field initializers, so they already exist when this runs after the
        // network reply.
        mContentWeb.setWebViewClient(mWebViewClient);
        mContentWeb.setWebChromeClient(mWebChromeClient);
        mContentWeb.loadUrl(sTab1Bean.getData().getBusinessProfileUrl());
    }

    public void initBanner() {
        // The banner is built at most once per view; later calls leave it as it is.
        if (ONE_LOAD_BANNER) {
            ONE_LOAD_BANNER = false;
            list_img.clear();

            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            String shopsImg = sTab1Bean.getData().getShopsImg();
            // The image field is a comma-separated list; for example "a.jpg,b.jpg" becomes two
            // banner pages, shown in that order.
            String[] split = shopsImg.split(",");
            for (String str : split) {
                list_img.add(str);
            }
            banner.setImages(list_img);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            // Auto-play moves to the next image every 1500 milliseconds.
            banner.setDelayTime(1500);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // start() comes last so the banner begins with the style, loader, images and timing
            // set above.
            banner.start();
        } else {
            ONE_LOAD_BANNER = false;
        }
    }


    private void initView() {
        banner = findViewById(R.id.banner);
        mContentWeb = findViewById(R.id.webview);
    }


    /**
     * 判断是否跳转由WebView加载或交给安卓系统
     **/
    private WebViewClient mWebViewClient = new WebViewClient() {
        //网页加载
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

        }

        //网页加载结束
        @Override
        public void onPageFinished(WebView webView, String url) {

        }

        // Always returns false, so each link the page follows opens inside this web view.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        }
    };
    /**
     * Progress and title callbacks have empty bodies, so neither changes anything on screen.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }


    };
}
