/*
 * Logs JavaScript alerts and page-load progress for the AgentWeb chrome middleware, then passes
 * each call on to the base middleware unchanged, so the next client in the chain still gets it.
 */
package com.jaltanex.commonsdk.agentweb.client;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        Log.i("Info", "onJsAlert:" + url);
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.i("Info", "onProgressChanged:");
    }
}
