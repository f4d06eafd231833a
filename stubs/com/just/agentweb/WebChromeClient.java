// Stand-in for AgentWeb 4.x (not served): a small working replacement with the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * The platform's WebChromeClient that also moves the AgentWeb's progress bar (subclasses keep that
 * by calling super).
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
