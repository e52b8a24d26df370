package com.jaltanex.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类（单例）
 * <p>
 * All values live in one preferences file of the application, so any Context (activity or
 * application) reaches the same data. Writes are applied asynchronously; reads see them at once.
 */
public class SPUtils {

    private static final String SP_NAME = "sp_common_data";

    private static SPUtils sInstance;

    private final Context mAppContext;
    private final SharedPreferences mSp;

    private SPUtils(Context appContext) {
        mAppContext = appContext;
        mSp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is bound to the application context. It is created again only when a different
     * application shows up (a new process or a new test application).
     */
    public static synchronized SPUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new SPUtils(appContext);
        }
        return sInstance;
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /**
     * 不存在时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mSp.getLong(key, defaultValue);
    }
}
