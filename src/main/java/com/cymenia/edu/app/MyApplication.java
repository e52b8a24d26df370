package com.cymenia.edu.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Request;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * The app's own configuration: the AppComponent (Retrofit on DomainAPI's base URL, the stored token on every
 * request, the global request-error handling), Timber, MMKV and JPush.
 */
public class MyApplication extends Application implements App {

    /** Header that carries the token issued at login. */
    public static final String TOKEN_HEADER = "Authorization";

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        MMKV.initialize(this);
        JPushInterface.init(this);
        mAppComponent = AppComponent.builder()
                .application(this)
                .baseUrl(() -> DomainAPI.getBaseUrl(this))
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    UserInfo loginData = GlobalDataParseHubUtil.getLoginData(this);
                    if (loginData != null && loginData.getToken() != null) {
                        request = request.newBuilder().header(TOKEN_HEADER, loginData.getToken()).build();
                    }
                    return chain.proceed(request);
                })
                .responseErrorListener(this::handleResponseError)
                .build();
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** An expired login (HTTP 401) goes back to the login screen, which says so; other failures show a message. */
    private void handleResponseError(Context context, Throwable t) {
        Timber.w(t);
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            EventBus.getDefault().postSticky(new GlobalStickyEvent<>(20102, 401));
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            Toast.makeText(this, t instanceof IOException ? "网络连接失败，请检查网络后重试" : "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
