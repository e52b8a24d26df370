/*
 * Extends the AgentWeb base UI controller. It logs every message shown through it and otherwise
 * hands each call to the base behaviour unchanged.
 */
package com.jaltanex.commonsdk.agentweb.common;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {

    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        // The base class shows the message first; the log line only records the text, using the
        // inherited TAG.
        super.onShowMessage(message, from);
        Log.i(TAG, "message:" + message);
    }

    @Override
    public void onSelectItemsPrompt(WebView webView, String url, String[] arr, Handler.Callback cb) {
        super.onSelectItemsPrompt(webView, url, arr, cb);
    }
}
