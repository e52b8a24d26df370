// Stand-in for MVPArms (com.jess.arms): the application-wide object graph. One instance per process, built by
// the app's Application with AppComponent.builder(); it hands out one Gson, one ImageLoader (Glide), one
// IRepositoryManager (Retrofit + OkHttp on the app's base URL), one RxErrorHandler, the extras cache and the
// AppManager.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppComponent {
    private final Application mApplication;
    private final Gson mGson;
    private final ImageLoader mImageLoader;
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;
    private final Map<String, Object> mExtras = Collections.synchronizedMap(new HashMap<String, Object>());

    private AppComponent(Builder builder) {
        mApplication = builder.application;
        mGson = new Gson();
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            client.addInterceptor(interceptor);
        }
        mImageLoader = new ImageLoader(new GlideImageLoaderStrategy());
        mRepositoryManager = new RepositoryManager(builder.baseUrl, client.build(), mGson);
        mRxErrorHandler = RxErrorHandler.builder()
                .with(mApplication)
                .responseErrorListener(builder.responseErrorListener)
                .build();
        AppManager.getAppManager().init(mApplication);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Application application() {
        return mApplication;
    }

    public Gson gson() {
        return mGson;
    }

    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    /** In-memory cache shared by the whole app (keys such as "cache_userinfo_key"). */
    public Map<String, Object> extras() {
        return mExtras;
    }

    public static final class Builder {
        private Application application;
        private Supplier<String> baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private ResponseErrorListener responseErrorListener;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        /** Base URL of the REST services, read when the first Retrofit service is obtained. */
        public Builder baseUrl(Supplier<String> baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder baseUrl(final String baseUrl) {
            this.baseUrl = () -> baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder interceptors(List<? extends Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public AppComponent build() {
            if (application == null) {
                throw new IllegalStateException("application is required");
            }
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl is required");
            }
            return new AppComponent(this);
        }
    }
}
