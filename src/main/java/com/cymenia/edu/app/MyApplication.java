package com.cymenia.edu.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.jaltanex.commonsdk.app.base.MyBaseFragment;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.hjq.toast.ToastUtils;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import me.jessyan.autosize.AutoSizeConfig;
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

    static {
        // The lists' "load more" needs a footer; the layouts declare none.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        ToastUtils.init(this);
        AutoSizeConfig.getInstance().init(this);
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
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(mToolbarCallbacks, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** A toolbar with no title yet shows the screen's getToolbarTitle(); where isBack(), its back view goes back. */
    private final FragmentManager.FragmentLifecycleCallbacks mToolbarCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            if (!(f instanceof MyBaseFragment)) {
                return;
            }
            MyBaseFragment<?> fragment = (MyBaseFragment<?>) f;
            TextView title = v.findViewById(R.id.m_toolbar_title);
            if (title != null && TextUtils.isEmpty(title.getText())) {
                title.setText(fragment.getToolbarTitle());
            }
            View back = v.findViewById(R.id.m_toolbar_back_layout);
            if (back != null && fragment.isBack() && !back.hasOnClickListeners()) {
                back.setOnClickListener(view -> f.requireActivity().onBackPressed());
            }
        }
    };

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
