/*
 * Shows a web page in a plain WebView under a fixed header. The static startActivity puts a title
 * and a URL in the intent; initView reads them back, configures the WebView, installs the clients
 * and loads the URL. The header title follows the page: onReceivedTitle and onPageFinished both
 * write base_title, and one page title hides home_next. The left button and the hardware back key
 * go back through the WebView history first, and the activity finishes only when there is nothing
 * to go back to. onPause clears that history, and the back key also posts a MessageEvent on the
 * default EventBus.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualetix.zxsj.ui.base.BaseActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.zxsj.R;

import org.greenrobot.eventbus.EventBus;

public class WbviewActivity extends BaseActivity {
    /**
     * Intent extra keys. startActivity writes them and initView reads them, so both sides must use
     * the same strings.
     */
    private static final String KEY_Webview_URL = "key_Webview_url";
    private static final String KEY_Webview_TITLE = "key_Webview_title";
    private WebView mWebView;
    private String mUrl;
    private LinearLayout home;
    private RelativeLayout xiayiti;
    private TextView base_title;
    private ImageView left;
    private LinearLayout home_next;

    /**
     * The url passed here is the one initView later hands to loadUrl. It is logged before the
     * activity is started.
     */
    public static final void startActivity(Context context, String title, String url) {
        Intent intentX5Detail = new Intent(context, WbviewActivity.class);
        intentX5Detail.putExtra(KEY_Webview_TITLE, title);
        intentX5Detail.putExtra(KEY_Webview_URL, url);
        Log.e("WbviewActivity", url + "WbviewActivity");
        context.startActivity(intentX5Detail);
    }

    @Override
    protected void initView() {
        hideActionBar();
        mWebView = findViewById(R.id.webview);
        home = findViewById(R.id.home);
        xiayiti = findViewById(R.id.xiayiti);
        home_next = findViewById(R.id.home_next);
        base_title = findViewById(R.id.base_title);
        left = findViewById(R.id.left);
        // Walks the WebView history first and finishes only when canGoBack is false. Unlike the
        // back key in onKeyDown, this path posts no EventBus event.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();//返回上一级
                }
            }
        });

        // Default header text, shown until the page reports a title.
        base_title.setText("答题解析");
        mUrl = getIntent().getStringExtra(KEY_Webview_URL);
        Log.e("WbviewActivitymUrl", mUrl + "WbviewActivitymUrl");
        // The intent title goes to the activity title, not to base_title, which the page title
        // later overwrites.
        setTitle(getIntent().getStringExtra(KEY_Webview_TITLE));

        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach this object as the global zxsj. Only methods annotated with
        // JavascriptInterface are visible to them.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "zxsj");
        //不启用DOM storage API
        mWebView.getSettings().setDomStorageEnabled(false);
        //设置是否支持数据库，但是每个数据库的路径都必须提供给WebView，否则该API不会生效
        mWebView.getSettings().setDatabaseEnabled(true);
        //启用或禁用WebView应用程序缓存API。 此缓存是每个应用程序，而不是每个WebView
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持缩放，默认为true。是下面那个的前提
        mWebView.getSettings().setSupportZoom(true);
        //设置内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        CookieManager.getInstance().setAcceptCookie(true);

        // Mixed-content mode exists only from API 21. Below that, the WebView keeps its default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//5.0以上不加载 HTTPS 页面里的 HTTP 资源
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // A null title falls back to the default header text. The title "问题提交结果" hides
            // home_next, and every other non-null title shows it, so the bar comes back after
            // navigating away from that page.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("title", "title:" + title);
                if (title != null) {
                    base_title.setText(title);
                    if (title.equals("问题提交结果")) {
                        home_next.setVisibility(View.GONE);
                    } else {
                        base_title.setText(title);
                        home_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    base_title.setText("答题解析");
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    base_title.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page whose certificate check fails is not loaded at all.
                handler.cancel(); //证书无效时不加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }


        });
        mWebView.loadUrl(mUrl);
        //webView 跳转到首页
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity on top without finishing this activity, so it stays on the
                // back stack.
                Intent intent = new Intent(WbviewActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        //继续做题 跳转到上一级页面.
        xiayiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this page whatever WebView history exists.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_answerwebview;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clearHistory drops the back list after the WebView is paused. After a resume, canGoBack
        // is false, so both the left button and the back key finish the activity.
        mWebView.onPause();
        mWebView.clearHistory();
        Log.e("onPause", "onPause");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key with WebView history is consumed: it goes back one page and posts a
        // "刷新题目" MessageEvent to EventBus subscribers. Any other key, or back at the first page,
        // falls to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            EventBus.getDefault().post(new MessageEvent("刷新题目"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //与js通信
    public class JavaScriptInterface {
        public JavaScriptInterface() {
        }

        /**
         * The annotation makes this callable from page scripts as zxsj.toAstock().
         */
        @JavascriptInterface
        public void toAstock() {
        }
    }
}
