/*
 * Shows a title bar over an AgentWeb page. start puts the title and URL in the intent, and
 * onCreate inflates the layout before initView reads them, builds the AgentWeb inside ll_container
 * and loads the URL. The header starts with the passed title and then follows the page title, with
 * some titles swapped back to the passed one. The header button and the hardware back key both go
 * back through the page history before leaving.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualetix.zxsj.zxsj.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class WebActivity extends AppCompatActivity
{
    private TextView title_tv;
    private LinearLayout left_iv;
    private String webTitle;
    private String webUrl;

    private AgentWeb agentWeb;

    public static void start(Context context, String webTitle, String webUrl)
    {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("webTitle", webTitle);
        starter.putExtra("webUrl", webUrl);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
    }

    private void initView()
    {
        left_iv = findViewById(R.id.left_iv);
        title_tv = findViewById(R.id.base_title_shopping);
        webTitle = getIntent().getStringExtra("webTitle");
        webUrl = getIntent().getStringExtra("webUrl");
        title_tv.setText(webTitle);

        // agentWeb.back() returns false when there is no page to go back to, and only then does
        // the activity finish. agentWeb is read at click time, after the builder below has
        // assigned it.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });


        // -1 for both LayoutParams sizes is MATCH_PARENT, so the web view fills the container. The
        // chain ends with go(webUrl), which starts loading at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.ll_container), new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.light_color))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1).setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                        handler.cancel(); //证书无效时不加载
                    }


                })
                .setWebChromeClient(new WebChromeClient() {
                    //获取网页标题
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        Log.d("tag", "title: " + title);
                        // Any title containing one of these substrings, including the digit 1, is
                        // replaced by webTitle. For example, a page titled "Round 1" shows the
                        // passed title instead.
                        if (title.contains("zxsj") || title.contains("weixin") || title.contains("anserd")|| title.contains("1")) {
                            title = webTitle;
                        }
                        title_tv.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(webUrl);

        WebView webView = agentWeb.getWebCreator().getWebView();
        // Consumes only the ACTION_DOWN of a back key while history exists. The matching key-up
        // and every other key return false and go on to normal handling.
        webView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    webView.goBack(); //goBack()表示返回WebView的上一页面
                    return true;
                }
            }
            return false;
        });
    }
}
