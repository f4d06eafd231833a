// Stand-in for AgentWeb 4.x (not served): a small working replacement with the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
