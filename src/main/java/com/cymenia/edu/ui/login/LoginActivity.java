/*
 * A login screen that hosts LoginFragment and passes third-party login results from LoginSharePay
 * to it. initData creates the LoginSharePay instance and adds the fragment. onStart registers this
 * activity as its listener and onDestroy unregisters it. Activity results and new intents are
 * forwarded to the library so it can finish its flows. Login success, cancel and error reach the
 * fragment only while it is attached; the pay and share callbacks do nothing.
 */
package com.cymenia.edu.ui.login;

import android.content.Intent;
import android.os.Bundle;

import com.jaltanex.commonsdk.base.MySupportActivity;
import com.jaltanex.commonsdk.utils.CutoutScreenUtil;
import com.hacknife.loginsharepay.impl.LoginSharePay;
import com.hacknife.loginsharepay.interfaces.OnLoginSharePayListener;
import com.hacknife.loginsharepay.model.Type;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.R;

import timber.log.Timber;

/**
 * 登录界面
 */
public class LoginActivity extends MySupportActivity implements OnLoginSharePayListener {

    protected LoginSharePay loginShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes at once,
        // but super.onCreate must still run because Android requires it even for a finishing
        // activity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        super.onCreate(savedInstanceState);
        CutoutScreenUtil.fullScreen(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checked because a new intent could arrive before initData has created the instance.
        if (loginShare != null) {
            loginShare.onNewIntent(intent);
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginShare = new LoginSharePay(this);
        // Skips adding a second LoginFragment when one already exists, such as after the activity
        // is recreated.
        if (findFragment(LoginFragment.class) == null) {
            loadRootFragment(R.id.m_fl_container, LoginFragment.newInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the library sees the results of the requests it started.
        loginShare.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is repeated on every onStart, while unRegister runs only in onDestroy.
        loginShare.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginShare.unRegister();
    }

    @Override
    public void onLoginSuccess(Type type, String data) {
        Timber.e("onLoginSuccess" + type);
        // If no LoginFragment is attached the result is only logged and then dropped.
        LoginFragment loginFragment = (LoginFragment) findFragment(LoginFragment.class);
        if (loginFragment != null) {
            loginFragment.onLoginSuccess(type, data);
        }
    }

    @Override
    public void onLoginCancel(Type type) {
        Timber.e("onLoginCancel" + type);
        LoginFragment loginFragment = (LoginFragment) findFragment(LoginFragment.class);
        if (loginFragment != null) {
            loginFragment.onLoginCancel(type);
        }
    }

    @Override
    public void onLoginError(Type type, int errorCode) {
        Timber.e("onLoginError" + type);
        LoginFragment loginFragment = (LoginFragment) findFragment(LoginFragment.class);
        if (loginFragment != null) {
            loginFragment.onLoginError(type, errorCode);
        }
    }

    /**
     * The pay and share callbacks are required by OnLoginSharePayListener; this screen ignores
     * them.
     */
    @Override
    public void onPaySuccess(Type type) {

    }

    @Override
    public void onPayCancel(Type type) {

    }

    @Override
    public void onPayError(Type type, int errorCode) {

    }

    @Override
    public void onShareSuccess(Type type) {

    }

    @Override
    public void onShareCancel(Type type) {

    }

    @Override
    public void onShareError(Type type, int errorCode) {

    }
}
