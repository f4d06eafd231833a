/*
 * Shows a web page whose address is fetched from the server, and connects the page's file-upload
 * fields to the gallery or camera. initpost posts the stored user id; on a non-empty answer
 * initview configures the WebView and loads the returned address. When the page asks for a file,
 * the chrome client stores its callback, showOptions lets the user pick gallery or camera, and
 * onActivityResult answers the callback with the chosen file's Uri or with null. A WebView waits
 * until a stored callback is answered, so the cancel, failure and success paths all answer it and
 * clear the field. mSourceIntent is shared by showOptions, onActivityResult and onResume to tell a
 * return from the picker apart from an ordinary resume.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.model.bean.ShoppingBean;
import com.qualetix.zxsj.model.http.OkHttpUtilsDo;
import com.qualetix.zxsj.utils.ImageUtil;
import com.qualetix.zxsj.utils.ToastUtil;
import com.qualetix.zxsj.zxsj.R;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IssuequestionsFragment extends Fragment {
    private View mainView;
    private ImageView left_is;
    private TextView title_is;
    private WebView webview_is;
    private SharedPreferences sharedPreferences;
    private ShoppingBean shoppingBean;
    private static ValueCallback mUploadCallbackAboveL;
    /**
     * Holds the single-Uri callback that the openFileChooser overloads receive; it is answered
     * once and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the Uri-array callback from onShowFileChooser; it is answered once and then cleared.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;// 调用图库
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;// 调用相机
    /**
     * Set when the gallery or camera is launched and read both when extracting the image path and
     * in onResume; onResume resets it to null after every resume.
     */
    private Intent mSourceIntent;
    /**
     * Address returned by the server, loaded by initview; it is set only when the response carries
     * non-empty data.
     */
    private String shoppingweb;

    public IssuequestionsFragment() {
    }


    public static IssuequestionsFragment instance() {
        return new IssuequestionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_issueqie, container, false);
        sharedPreferences = getContext().getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE);
        webview_is = mainView.findViewById(R.id.webview_is);
        left_is = mainView.findViewById(R.id.left_is);
        // onResume also calls this, so the address is requested again every time the fragment
        // resumes, including right after creation, but not on the way back from the gallery or
        // camera.
        initpost();

        return mainView;
    }


    /**
     * 每次显示时重新获取商城地址，从图库或相机回来时除外（页面和它的上传要留着）
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSourceIntent == null) {
            initpost();
        }
        mSourceIntent = null;

    }

    /**
     * 数据商城接口的
     */
    private void initpost() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Falls back to an empty id when none is stored; type is always sent as "1".
            jsonObject.put("userid", sharedPreferences.getString("id", ""));
            jsonObject.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("获取网页的接口成功", jsonObject.toString() + "");
        OkHttpUtilsDo.getInstance().doPost(getContext(), ConstantUtil.API_WEBVIEW_SHOPPING, jsonObject.toString(), new OkHttpUtilsDo.CallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("获取网页的接口成功", data + "");
                Gson gson = new Gson();
                // A response whose data is null or empty leaves the current page and settings
                // untouched.
                shoppingBean = gson.fromJson(data, ShoppingBean.class);
                if (shoppingBean.getData() != null && !shoppingBean.getData().isEmpty()) {
                    shoppingweb = shoppingBean.getData();
                    Log.e("shoppingweb", shoppingweb + "shoppingweb");
                    // Each successful fetch runs initview again, reapplying all settings and
                    // clients and reloading the page from its start.
                    initview();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.e("获取网页的接口失败", message + "");
                // On failure the page that is already showing stays as it is, and only a toast
                // reports the message.
                ToastUtil.showShort(getContext(), message);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initview() {
        title_is = mainView.findViewById(R.id.base_title_is);
        // The back arrow only steps back in the page history; with no history it does nothing.
        left_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview_is.canGoBack()) {
                    webview_is.goBack();
                }
            }
        });
        webview_is.getSettings().setJavaScriptEnabled(true);// 允许JavaScript脚本
        webview_is.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许弹出窗口,如登录/注销
        webview_is.getSettings().setLoadWithOverviewMode(true);// 缩放至最精度显示
        webview_is.getSettings().setDomStorageEnabled(true); // 设置适应HTML5的一些方法
        webview_is.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        webview_is.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        webview_is.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        webview_is.getSettings().setDatabaseEnabled(true);  // 数据库存储
        webview_is.getSettings().setAppCacheEnabled(true);  // 应用缓存
        // LOAD_DEFAULT uses cached resources while they are valid and otherwise loads them from
        // the network.
        webview_is.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置缩放相关
        webview_is.getSettings().setSupportZoom(true); //支持缩放
        webview_is.getSettings().setBuiltInZoomControls(false);//不需要缩放控制条
        // 设置让网页自适应屏幕宽度
        webview_is.getSettings().setUseWideViewPort(true);
        webview_is.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_is.getSettings().setLoadWithOverviewMode(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode applies only on API 21 and up, where it lets an HTTPS page load
            // some HTTP content.
            webview_is.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview_is.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e("title", "title:" + title);
                if (title != null) {
                    title_is.setText(title);
                }
                // The back arrow is shown only while the page has history to go back to; it is
                // also updated each time a page starts loading.
                if (webview_is.canGoBack()) {
                    left_is.setVisibility(View.VISIBLE);
                } else {
                    left_is.setVisibility(View.GONE);
                }
            }

            // These overloads carry no @Override because older WebView versions look them up by
            // signature; all of them end here, and the accept type and capture hints are ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // Returning true commits the fragment to answering this callback later;
                // fileChooserParams are ignored, so both options are always offered.
                mUploadMessage5 = uploadMsg;
                showOptions();
                return true;
            }

        });


        webview_is.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url==shoudeUrlLoading", url + "");
                // http and https links stay inside the WebView by returning false.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle things like tel, mailto, etc.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // A non-web link is consumed even when no app can open it, so the WebView never
                // tries to load that scheme itself.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                final String title = view.getTitle();
                // The page title replaces the header text only when it is non-empty.
                if (!TextUtils.isEmpty(title)) {
                    title_is.setText(title);
                }
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                if (webview_is.canGoBack()) {
                    left_is.setVisibility(View.VISIBLE);
                } else {
                    left_is.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any load with a certificate error is stopped without asking the user.
                handler.cancel();
            }


        });


        // Makes sure the image directory exists before the page can start an upload.
        fixDirPath();
        webview_is.loadUrl(shoppingweb);

    }


    //手机返回键
    public void onKeyDown(int keyCode, KeyEvent event) {
        // A pending upload callback is answered with null before navigating: on API below 21 the
        // single-Uri callback, on 21 and up the static callback field.
        clearUploadCallBack();
        if (webview_is.canGoBack()) {
            webview_is.goBack(); //goBack()表示返回webView的上一页面
        }
    }


    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        // mkdirs also creates any missing parent directories; its return value is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * 清除上传的缓存
     */
    private void clearUploadCallBack() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }


    /**
     * 显示含有拍照按钮的选项
     */
    private void showOptions() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Dismissing the dialog without a choice answers any pending callback with null, so the
        // page can ask again.
        builder.setOnCancelListener(new ReOnCancelListener());
        builder.setTitle(R.string.options);
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the gallery and any other item the camera; the launched intent is
                // kept so the image path can be recovered from it later.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("requestCode", requestCode + "requestCode");
        Log.e("resultCode", resultCode + "resultCode");
        Log.e("data", intent + "data");
        // A cancelled or failed pick answers both callbacks with null; the switch below then finds
        // nothing pending and returns early.
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
        }

        // Results with other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    if (mUploadMessage == null && mUploadMessage5 == null) {
                        return;
                    }
                    Log.e("wyh", "QQQQQQQQQQQQQQQQQQQQQQQQ");
                    // The path is worked out from the intent that was launched together with the
                    // returned one, so a camera capture can still be located when the returned
                    // intent carries no data.
                    String imagePath = ImageUtil.retrievePath(getContext(), mSourceIntent, intent);
                    // Only a non-empty path to an existing file is delivered; the single-Uri
                    // callback takes precedence, otherwise the array callback receives a
                    // one-element array.
                    if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                        Log.e("wyh", "WWWWWWWWWWWWWW");
                        Uri imageUri = Uri.fromFile(new File(imagePath));
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(imageUri);
                            mUploadMessage = null;
                        } else {
                            mUploadMessage5.onReceiveValue(new Uri[]{imageUri});
                            mUploadMessage5 = null;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while resolving the path is only logged; the cancel call below
                    // still answers a callback that is still pending.
                    e.printStackTrace();
                }
                // A callback still waiting (no readable file was found) is answered with null, so
                // the page can open the chooser again.
                new ReOnCancelListener().onCancel(null);
                break;
        }

    }


    /**
     * 取消选择时回传空值
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        /**
         * Also called directly with a null dialog from onActivityResult; the dialog argument is
         * never used, so that is allowed.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                Log.e("wyh", "AAAAAAAAAAAAAAAAAAA");
            }
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
        }
    }


}
