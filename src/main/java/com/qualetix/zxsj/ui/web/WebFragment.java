/*
 * Asks the server for a page URL first and only then builds an AgentWeb page in ll_container.
 * onCreateView reads the title and type arguments, sets the header and calls initpost; its success
 * callback stores the returned data as shoppingweb and calls initWeb. initWeb installs the back
 * handling and creates the AgentWeb once per view. The callbacks share header state: left_iv is
 * visible only while the page has history, and at the root the header shows webTitle. A loading
 * dialog appears from the third page start onward and is dismissed when a page finishes or its
 * certificate fails.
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

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment implements View.OnClickListener {
    private View mainView;
    private ImageView left_iv;
    private LinearLayout mSaomaLl;
    private RelativeLayout mToolbarRl;
    private TextView title_tv;
    private String webTitle;
    private String webType;
    private AgentWeb agentWeb;
    private String shoppingweb;
    private SharedPreferences sharedPreferences;
    private ShoppingBean shoppingBean;
    /**
     * Counts onPageStarted calls for this fragment instance. It is not reset when the view is
     * recreated.
     */
    int index = 0;

    /**
     * Arguments are read back in onCreateView, and the type is sent to the server in initpost.
     */
    public static WebFragment newInstance(String title, String type) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("webTitle", title);
        args.putString("webType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_web, container, false);
        // Cleared so that a recreated view builds a fresh AgentWeb in its own ll_container instead
        // of reusing the one attached to the old view.
        agentWeb = null;
        if (getArguments() != null) {
            webTitle = getArguments().getString("webTitle");
            webType = getArguments().getString("webType");
        }
        sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);

        left_iv = mainView.findViewById(R.id.left_iv);

        // This local shadows the field. The field stays null until initWeb assigns it.
        TextView title_tv = mainView.findViewById(R.id.base_title_shopping);
        title_tv.setText(webTitle);
        // initWeb runs from the request's success callback, not here. initView must run before
        // setChenjin, which receives the mToolbarRl assigned there.
        initpost();
        initView();
        setChenjin(mToolbarRl);
        return mainView;
    }

    /**
     * Sets up only the header and the scan button. The web content is built separately in initWeb
     * once the URL is known.
     */
    private void initView(){
        mToolbarRl = mainView.findViewById(R.id.base_head_rl);
        //扫码按钮
        mSaomaLl = mainView.findViewById(R.id.ll_saoma);
        mSaomaLl.setOnClickListener(this);
    }

    private void initWeb() {
        title_tv = mainView.findViewById(R.id.base_title_shopping);
        // Goes back one page and then syncs the header: the button stays only while more history
        // remains, and at the root the title resets to webTitle.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agentWeb.back();
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    left_iv.setVisibility(View.VISIBLE);
                } else {
                    left_iv.setVisibility(View.GONE);
                    title_tv.setText(webTitle);
                }
            }
        });
        // This guard means a second successful response reuses the existing AgentWeb rather than
        // adding another one to ll_container; a new view starts without one (onCreateView).
        if (agentWeb == null) {
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent((ViewGroup) mainView.findViewById(R.id.ll_container), new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.light_color))
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1).setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                            handler.cancel(); //证书无效时不加载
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
                            // index is read before the increment, so the first two starts show no
                            // dialog. Starts 1 and 2 see 0 and 1; start 3 sees 2 and shows it.
                            if(index>1){
                                showDialogNoDark();
                            }
                            index++;
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() {
                        //获取网页标题
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            Log.d("tag", "title: " + title);
                            // Titles containing any of these substrings are replaced by webTitle.
                            if (title.contains("zxsj") || title.contains("weixin")||title.contains("anserd")) {
                                title = webTitle;
                            }
                            title_tv.setText(title);

                            // Syncs the header with the history, as the back button does. At the
                            // root, webTitle overrides the title just set, so only pages with
                            // history show their own title.
                            if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                                left_iv.setVisibility(View.VISIBLE);
                            } else {
                                left_iv.setVisibility(View.GONE);
                                title_tv.setText(webTitle);
                            }
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(shoppingweb);
            WebView webView = agentWeb.getWebCreator().getWebView();
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A back key-down with history goes back and is consumed, while a back key-up
                    // with history passes through untouched. A non-back key event, or back with no
                    // history, hides left_iv and restores webTitle, then passes the event on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            webView.goBack(); //goBack()表示返回WebView的上一页面
                            return true;
                        }
                    } else {
                        left_iv.setVisibility(View.GONE);
                        title_tv.setText(webTitle);
                    }
                    return false;
                }
            });
        }

    }

    private void initpost() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException leaves the field out, but the request is still sent with whatever
            // was put.
            jsonObject.put("userid", SpUtil.getRealId());
            jsonObject.put("type", webType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_WEBVIEW_SHOPPING, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取网页的接口成功", "" + result);
                shoppingBean = new Gson().fromJson(result, ShoppingBean.class);
                // A null or empty data value, or a fragment no longer attached, leaves the page
                // unbuilt, and no message is shown.
                if (getActivity() != null && shoppingBean.getData() != null && !shoppingBean.getData().isEmpty()) {
                    // The response's data string is the URL that initWeb loads.
                    shoppingweb = shoppingBean.getData();
                    initWeb();
                    // The scan entry is shown only when isYonghu() returns false and the title is
                    // exactly "探店". Otherwise this code does not change its visibility.
                    if(!isYonghu()){
                        if(webTitle.equals("探店")){
                            mSaomaLl.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String error) {
                Log.e("获取网页的接口失败", "" + error);
                // The toast is skipped once the fragment is detached, because getContext then
                // returns null.
                if (getContext() != null) {
                    ToastUtil.showShort(getContext(), error);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the scan entry is registered with this listener, in initView.
        if (view.getId() == R.id.ll_saoma) {
            //扫码页面
            Intent intent = new Intent(getActivity(), SaoMaActivity.class);
            startActivity(intent);
        }
    }
}
