// Stand-in for com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener (third-party sign-in
// library, not served): the callbacks a host activity receives.
package com.hacknife.loginsharepay.interfaces;

import com.hacknife.loginsharepay.model.Type;

public interface OnLoginSharePayListener {
    void onLoginSuccess(Type type, String data);

    void onLoginCancel(Type type);

    void onLoginError(Type type, int errorCode);

    void onPaySuccess(Type type);

    void onPayCancel(Type type);

    void onPayError(Type type, int errorCode);

    void onShareSuccess(Type type);

    void onShareCancel(Type type);

    void onShareError(Type type, int errorCode);
}
