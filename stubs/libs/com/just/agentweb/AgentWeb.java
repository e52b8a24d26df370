// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a wrapper around one
// WebView: it applies the given settings to it (and lets the settings bind to this wrapper).
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWeb {

    private final WebView mWebView;

    AgentWeb(WebView webView, AbsAgentWebSettings settings) {
        mWebView = webView;
        if (settings != null) {
            settings.toSetting(webView);
            settings.bindAgentWebSupport(this);
        }
    }
}
