/*
 * Shows a video detail screen: a GSY player plays the clip over its cover image, and a WebView
 * below it loads a linked page. Both are read from an SPXQBean parsed from the "data" intent
 * extra. getData must run before setVideo and initWeb, because both read spxqBean. Playback is
 * paused when the screen opens, when the scroll view passes 300 pixels (API 23 and up), and in
 * onPause, and every video is released in onDestroy.
 */
package com.qualetix.zxsj.ui.my;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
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

import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.BaseVideoActivity;
import com.qualetix.zxsj.utils.GlideUtils;
import com.qualetix.zxsj.widget.ObservableWebView;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频详情
 */
public class SPXQActivity extends BaseVideoActivity implements View.OnClickListener {


    private ImageView mIvLeft;
    private TextView mTitleTv;
    private RelativeLayout mChenjin;
    private StandardGSYVideoPlayer mPlayerDetail;
    private ObservableWebView mContentWeb;
    private NestedScrollView mSv;

    SPXQBean spxqBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_spxq);
        // Pauses any video the shared GSYVideoManager is already playing before this screen's
        // player is set up.
        GSYVideoManager.onPause();
        initView();
        setChenjinTransparent(mChenjin);
        getData();
        setVideo();
        initWeb();
        setScorllPause();
    }

    private void setScorllPause() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never pauses the video.
        if (Build.VERSION.SDK_INT >= 23) {
            mSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling past 300 pixels, for example to 301, pauses playback. Scrolling
                    // back up does not resume it.
                    if (scrollY > 300) {
                        GSYVideoManager.onPause();
                    }
                }
            });
        }
    }

    private void getData() {
         spxqBean = fJson(getIntent().getStringExtra("data"),SPXQBean.class);
    }

    //详细播放器的使用
    void setVideo(){
        // The cover is built in code as a center-cropped ImageView and set as the player's
        // thumbnail, shown until playback starts.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(getContext(),spxqBean.getVfengmian(),imageView);
        mPlayerDetail.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        mPlayerDetail.setThumbImageView(imageView);

        // Passes the video URL with no cache path or headers and an empty title. The player's own
        // back button is hidden because the page header has left_iv.
        mPlayerDetail.setUpLazy(spxqBean.getvUrl(),true,null,null,"");
        mPlayerDetail.getBackButton().setVisibility(View.GONE);

        // Replaces the default fullscreen action with a direct call to startWindowFullscreen.
        mPlayerDetail.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                mPlayerDetail.startWindowFullscreen(getContext(), false, true);
            }
        });
        mPlayerDetail.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        mPlayerDetail.setReleaseWhenLossAudio(false);
        //全屏动画
        mPlayerDetail.setShowFullAnimation(true);
        //小屏时不触摸滑动
        mPlayerDetail.setIsTouchWiget(false);
        //小屏时不显示wifi提示
        mPlayerDetail.setNeedShowWifiTip(false);

    }
    private void initView() {
        mIvLeft = findViewById(R.id.left_iv);
        mTitleTv = findViewById(R.id.tv_title);
        mChenjin = findViewById(R.id.chenjin);
        mPlayerDetail = findViewById(R.id.detail_player);
        mContentWeb = findViewById(R.id.webview);
        mIvLeft.setOnClickListener(this);

        mSv = findViewById(R.id.sv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;

        }

    }
    /**
     * Every callback here is empty except shouldOverrideUrlLoading, which returns false so the
     * WebView loads each link itself.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return false;
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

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
     * Turns on JavaScript and DOM storage, turns off caching and zoom, and uses a wide viewport
     * with overview mode so the page is scaled to the screen width. History, form data and cache
     * are cleared before the load, so each visit starts fresh.
     */
    private void initWeb() {
        WebSettings webSettings = mContentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不缓存
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mContentWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mContentWeb.clearHistory();
        mContentWeb.clearFormData();
        mContentWeb.clearCache(true);

        //如果不设置WebViewClient，请求会跳转系统浏览器
        mContentWeb.setWebViewClient(mWebViewClient);

        mContentWeb.setWebChromeClient(mWebChromeClient);

        // The page address comes from the bean's vLink, which was parsed in getData.
        mContentWeb.loadUrl(spxqBean.getvLink()); // 加载网页

        //点击返回上一页面而不是退出浏览器
        mContentWeb.setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed only on the key-down event and only while the WebView has history
            // to go back to. Otherwise the listener returns false, and the activity handles back
            // as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && mContentWeb.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN) {

                mContentWeb.goBack();
                return true;
            }
            return false;
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager once this screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
