/*
 * Fetches a page URL from the server before showing it in an AgentWeb page. onCreate sets the
 * header from the intent title and calls initpost, which posts the stored account id. When the
 * data value is non-empty, onSuccess stores it as shoppingweb and calls initWeb, which builds the
 * AgentWeb in ll_container, loads that URL and wires back navigation. An empty response loads
 * nothing and shows no message, while a failed request shows the error as a toast.
 */
package com.qualetix.zxsj.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.ShoppingBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.utils.SpUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class WebMerActivity extends AppCompatActivity {
    private LinearLayout left_iv;
    private String webTitle;
    private String webType;
    private AgentWeb agentWeb;
    private String shoppingweb;
    private ShoppingBean shoppingBean;
    private SharedPreferences sharedPreferences;
    private TextView title_tv;

    /**
     * Only the title is passed; the page URL comes from the server in initpost.
     */
    public static void start(Context context, String webTitle) {
        Intent starter = new Intent(context, WebMerActivity.class);
        starter.putExtra("webTitle", webTitle);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        sharedPreferences = getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);

        left_iv = findViewById(R.id.left_iv);
        // This local shadows the field. title_tv is assigned in initWeb, so onReceivedTitle uses
        // the field set there.
        TextView title_tv = findViewById(R.id.base_title_shopping);
        webTitle = getIntent().getStringExtra("webTitle");
        webType = getIntent().getStringExtra("webType");
        title_tv.setText(webTitle);
        // The back button is made visible before any page exists. Its click listener is attached
        // later, in initWeb.
        left_iv.setVisibility(View.VISIBLE);
        initpost();

    }

    private void initWeb() {
        title_tv = findViewById(R.id.base_title_shopping);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // agentWeb.back() returns false at the first page, and only then is the activity
                // closed.
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });
        // The chain ends with go(shoppingweb), so initWeb must run after shoppingweb is set, as
        // onSuccess does.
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
                        // Titles containing any of these substrings show webTitle instead; other
                        // titles are shown as the page gives them.
                        if (title.contains("zxsj") || title.contains("weixin")||title.contains("anserd")) {
                            title = webTitle;
                        }
                        title_tv.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(shoppingweb);

        WebView webView = agentWeb.getWebCreator().getWebView();
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the back key-down while the page has history. Key-up and every
                // other key return false, so back at the first page reaches the activity's default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        webView.goBack(); //goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initpost() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException leaves accountId out, but the request is still sent.
            jsonObject.put("accountId", SpUtil.getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(this, ConstantUtil.API_TOPIC, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取网页的接口成功 夺宝：", "" + result);
                // The whole response is parsed into ShoppingBean, and its data field carries the
                // page URL.
                shoppingBean = new Gson().fromJson(result, ShoppingBean.class);
                // A null or empty data value leaves the page unbuilt and shows no message.
                if (shoppingBean.getData() != null && ! shoppingBean.getData().isEmpty()) {
                    shoppingweb = shoppingBean.getData();
                    Log.e("shoppingweb",shoppingweb+"shoppingweb");
                    initWeb();
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("获取网页的接口失败", "" + error);
                // The toast uses the application context rather than the activity.
                ToastUtil.showShort(WebMerActivity.this.getApplicationContext(), error);
            }
        });
    }
}
