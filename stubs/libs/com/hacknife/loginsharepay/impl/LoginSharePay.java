// Stand-in for com.hacknife.loginsharepay.impl.LoginSharePay (QQ / WeChat / Weibo sign-in SDKs,
// not available here). Plain stand-in: no platform app is reachable, so the answer a launch
// delivers is decided by the caller through the static hooks answerNextLogin / failNextLogin /
// cancelNextLogin (one answer per launch, per platform). Without a prepared answer a launch ends
// in onLoginError(type, ERROR_NOT_AVAILABLE). Answers reach the registered listener on the main
// looper, as a result coming back from the platform's own screen would.
package com.hacknife.loginsharepay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener;
import com.hacknife.loginsharepay.model.Type;

import java.util.EnumMap;
import java.util.Map;

public class LoginSharePay {
    /** Error code delivered when no answer was prepared: the platform's app is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final Map<Type, Answer> sNextAnswers = new EnumMap<>(Type.class);

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoginSharePayListener mListener;

    private static final class Answer {
        final String data;
        final Integer errorCode;
        final boolean cancel;

        Answer(String data, Integer errorCode, boolean cancel) {
            this.data = data;
            this.errorCode = errorCode;
            this.cancel = cancel;
        }
    }

    public LoginSharePay(Activity activity) {
        mActivity = activity;
    }

    /** The next login on this platform succeeds with this data (the platform's JSON user info). */
    public static synchronized void answerNextLogin(Type type, String data) {
        sNextAnswers.put(type, new Answer(data, null, false));
    }

    /** The next login on this platform fails with this error code. */
    public static synchronized void failNextLogin(Type type, int errorCode) {
        sNextAnswers.put(type, new Answer(null, errorCode, false));
    }

    /** The user cancels the next login on this platform. */
    public static synchronized void cancelNextLogin(Type type) {
        sNextAnswers.put(type, new Answer(null, null, true));
    }

    private static synchronized Answer takeAnswer(Type type) {
        return sNextAnswers.remove(type);
    }

    public void register(OnLoginSharePayListener listener) {
        mListener = listener;
    }

    public void unRegister() {
        mListener = null;
    }

    public void launchQQLogin() {
        launchLogin(Type.QQ);
    }

    public void launchWechatLogin() {
        launchLogin(Type.Wechat);
    }

    public void launchWeiboLogin() {
        launchLogin(Type.Weibo);
    }

    private void launchLogin(final Type type) {
        final Answer answer = takeAnswer(type);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnLoginSharePayListener listener = mListener;
                if (listener == null || mActivity.isFinishing()) {
                    return;
                }
                if (answer == null) {
                    listener.onLoginError(type, ERROR_NOT_AVAILABLE);
                } else if (answer.cancel) {
                    listener.onLoginCancel(type);
                } else if (answer.errorCode != null) {
                    listener.onLoginError(type, answer.errorCode);
                } else {
                    listener.onLoginSuccess(type, answer.data);
                }
            }
        });
    }

    /** Platform results come back through the answers above; nothing arrives by intent here. */
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
