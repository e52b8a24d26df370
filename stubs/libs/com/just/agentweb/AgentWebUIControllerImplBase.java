// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the UI a web page asks
// for: messages as toasts (logged until a WebView is bound or a page has been seen), a list prompt as a dialog whose chosen index goes back through the callback
// (-1 when cancelled).
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

public class AgentWebUIControllerImplBase {

    protected static final String TAG = "AgentWebUIController";

    private WebView mWebView;

    public AgentWebUIControllerImplBase() {
    }

    void bindWebView(WebView webView) {
        mWebView = webView;
    }

    public void onShowMessage(String message, String from) {
        if (message == null) return;
        if (mWebView != null) {
            Toast.makeText(mWebView.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            Log.i(TAG, message);
        }
    }

    public void onSelectItemsPrompt(WebView webView, String url, String[] arr, final Handler.Callback cb) {
        mWebView = webView;
        new AlertDialog.Builder(webView.getContext())
                .setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(cb, which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        send(cb, -1);
                    }
                })
                .show();
    }

    private static void send(Handler.Callback cb, int which) {
        if (cb == null) return;
        Message message = Message.obtain();
        message.what = which;
        cb.handleMessage(message);
    }
}
