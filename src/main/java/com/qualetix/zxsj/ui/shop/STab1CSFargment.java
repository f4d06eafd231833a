/*
 * Fills a shop's first tab with an auto-playing image carousel and an embedded web page of the
 * shop profile, both built from one API_stab1 response. onCreateView resets the one-time flags,
 * binds the banner and requests the data. The success callback stores STab1Bean, then builds the
 * banner and then the web view, and each runs its setup only once per created view. The account id
 * is read from DPXQActivity's current instance, not from the fragment arguments.
 */
package com.qualetix.zxsj.ui.shop;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.net.MyOnNext2;
import com.qualetix.zxsj.net.bean.STab1Bean;
import com.qualetix.zxsj.net.bean.ShopInfoBean;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.BaseFragment;
import com.qualetix.zxsj.utils.GlideImageLoader;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class STab1CSFargment extends BaseFragment {


    /**
     * Bound in initView and filled in initBanner.
     */
    private Banner banner;

    /**
     * Stays true until the first initBanner after each onCreateView.
     */
    boolean ONE_LOAD_BANNER = true;

    /**
     * Reused across loads and cleared before it is filled.
     */
    List<String> list_img = new ArrayList<>();

    public static STab1CSFargment newInstance(ShopInfoBean shopInfoBean) {


        Bundle arguments = new Bundle();
        // The shop info is stored in the arguments as a JSON string under "data".
        arguments.putString("data", new Gson().toJson(shopInfoBean));
        STab1CSFargment stab1Fragment = new STab1CSFargment();
        stab1Fragment.setArguments(arguments);


        return stab1Fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_stab1_cs, container, false);
        // Both resets make a recreated view get a fresh banner and a fresh web view. The old
        // AgentWeb belonged to the previous view's container.
        ONE_LOAD_BANNER = true;
        agentWeb = null;
        initView();
        getData();
        return view;
    }


    STab1Bean sTab1Bean;

    /**
     * 获取数据
     */
    private void getData() {

        JSONObject jsonObject = new JSONObject();
        try {
            // DPXQActivity.getInstance() must return a host whose shop info is already loaded, or
            // this line throws.
            jsonObject.put("accountid", DPXQActivity.getInstance().getShopInfoBean().getData().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        postNoLoading(jsonObject, ConstantUtil.API_stab1, new MyOnNext2() {
            @Override
            public void onSuccess(String data) {

                // Stored before the two builders run, because both read it.
                sTab1Bean = new Gson().fromJson(data, STab1Bean.class);

                initBanner();//初始化轮播图
                initWeb();


            }

            @Override
            public void onFailure(String msg) {

            }
        });


    }

    //web

    private AgentWeb agentWeb;


    private WebViewClient mWebViewClient = new WebViewClient() {
        /**
         * 多页面在同一个WebView中打开，就是不新建activity或者调用系统浏览器打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load the link itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
        }

    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    };


    /**
     * 初始化web
     */
    private void initWeb() {

        // The web view is built only once per view, and not once the fragment is detached. Later
        // data loads do not reload the page.
        if (agentWeb == null && getActivity() != null) {


            // Attaches the web view to ll_container; -1 for width and height means MATCH_PARENT in
            // both directions.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) findViewById(R.id.ll_container), new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.light_color))
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                            // On any certificate error the load is cancelled instead of
                            // continuing.
                            handler.cancel();
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            Log.d("tag", "onPageFinished: " + url);
                            super.onPageFinished(view, url);
                        }


                    })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            Log.d("tag", "title: " + title);
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(sTab1Bean.getData().getBusinessProfileUrl());
            // The WebView is taken from AgentWeb after go, so the settings below apply after the
            // first load has started.
            WebView webView = agentWeb.getWebCreator().getWebView();
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Returns false so key events are not consumed and still reach the usual
                    // handling.
                    return false;
                }
            });
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);                //允许使用js

            settings.setAllowFileAccess(true);
            // DOM storage is on for pages that use web storage.
            settings.setDomStorageEnabled(true);

            /**
             * LOAD_CACHE_ELSE_NETWORK    只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
             * LOAD_NO_CACHE              不使用缓存，只从网络获取数据.
             * LOAD_DEFAULT               根据cache-control决定是否从网络上取数据。
             * LOAD_CACHE_ONLY            只取本地数据
             */
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Together with setUseWideViewPort, this fits a wide page to the screen width.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);                                      //支持缩放
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setDefaultTextEncodingName("UTF-8");                       //HTML编码
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);        //优先加载
        }
    }


    /**
     * 轮播图
     */
    public void initBanner() {

        // Runs only on the first call per view. Every later call returns here without touching the
        // banner.
        if (ONE_LOAD_BANNER) {
            ONE_LOAD_BANNER = false;
        } else {
            ONE_LOAD_BANNER = false;
            return;
        }
        list_img.clear();
        //图片加载样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // Images are comma-separated, so "a.jpg,b.jpg" gives two slides; an empty string gives one
        // empty entry, and null throws.
        String images[] = sTab1Bean.getData().getShopsImg().split(",");

        for (String img : images) {

            list_img.add(img);
        }

        // 设置图片集合
        banner.setImages(list_img);


        banner.setBannerAnimation(Transformer.Default);
        //自动轮播
        banner.isAutoPlay(true);
        // Each slide stays for 1500 ms before the next one.
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    private void initView() {


        banner = findViewById(R.id.banner);

    }
}
