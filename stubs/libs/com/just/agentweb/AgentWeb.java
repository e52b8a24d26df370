// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a wrapper around one
// WebView: it applies the given settings to it (and lets the settings bind to this wrapper).
// create() puts a new WebView into a container, keeps page links inside it, hands the page's UI
// events to a chrome client and main-frame load errors to a UI controller.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    private final WebView mWebView;

    AgentWeb(WebView webView, AbsAgentWebSettings settings) {
        mWebView = webView;
        if (settings != null) {
            settings.toSetting(webView);
            settings.bindAgentWebSupport(this);
        }
    }

    public static AgentWeb create(ViewGroup container, AbsAgentWebSettings settings,
                                  WebChromeClient chromeClient, final AgentWebUIControllerImplBase uiController) {
        WebView webView = new WebView(container.getContext());
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (uiController != null) {
            uiController.bindWebView(webView);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (uiController != null && request.isForMainFrame()) {
                    uiController.onShowMessage(String.valueOf(error.getDescription()), "onReceivedError");
                }
            }
        });
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        return new AgentWeb(webView, settings);
    }

    public void go(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * @return true when the page history went one step back, false when there is nothing to go back to
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Takes the WebView out of its container and releases it; the wrapper is unusable afterwards.
     */
    public void destroy() {
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }
}
