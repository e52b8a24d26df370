package com.cymenia.edu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.jaltanex.commonsdk.utils.SPUtils;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.bean.response.UserInfo;

public class GlobalDataParseHubUtil {
    /**
     * Writes both the in-memory extras cache and SharedPreferences, so the id survives a process
     * restart.
     */
    public static void putDeviceId(Context context, String deviceId) {
        ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).extras().put("cache_device_id_key", deviceId);
        SPUtils.getInstance(context).put("sp_local_device_id_key", deviceId);
    }

    public static String getDeviceId(Context context) {
        Object cachedId = ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).extras().get("cache_device_id_key");
        String deviceId = null == cachedId ? "" : "" + cachedId;
        // Lookup order is memory cache, then SharedPreferences, then the JPush registration id.
        // The JPush value is returned but not stored.
        if (TextUtils.isEmpty(deviceId))
            deviceId = SPUtils.getInstance(context).getString("sp_local_device_id_key");
        if (TextUtils.isEmpty(deviceId))
            deviceId = JPushInterface.getRegistrationID(context.getApplicationContext());
        return deviceId;
    }

    public static void putLoginData(Context context, UserInfo loginData) {
        ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).extras().put("cache_userinfo_key", loginData); //持久化 用户信息
        try {
            // The stored form is Base64 of the Gson JSON, and getLoginData reverses these two
            // steps.
            String dataStr = Base64.encodeToString(ArmsUtils.obtainAppComponentFromContext(context).gson().toJson(loginData).getBytes(), Base64.DEFAULT);
            SPUtils.getInstance(context).put("sp_local_login_data_key", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getLoginData(Context context) {
        UserInfo loginData = null;
        try {
            Object cache = ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).extras().get("cache_userinfo_key");
            if (cache instanceof UserInfo) {//判断是否是登录状态
                return (UserInfo) cache;
            } else {
                String dataStr = SPUtils.getInstance(context).getString("sp_local_login_data_key", "");
                if (!TextUtils.isEmpty(dataStr)) {
                    byte[] bytes = Base64.decode(dataStr, Base64.DEFAULT);
                    String decodeStr = new String(bytes);
                    loginData = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(decodeStr, UserInfo.class);
                    if (null != loginData) {
                        // Refills the memory cache so later calls skip decoding. This also
                        // rewrites the same stored string.
                        putLoginData(context, loginData);
                        return loginData;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when nothing is stored or decoding fails.
        return loginData;
    }

    public static void clearLoginData(Context context) {
        // An empty stored string makes getLoginData return null without decoding.
        ArmsUtils.obtainAppComponentFromContext(context).extras().put("cache_userinfo_key", null);
        SPUtils.getInstance(context).put("sp_local_login_data_key", "");
    }

    /**
     * True exactly when getLoginData yields a user, from memory or from storage.
     */
    public static boolean isRequestUserInfo(Context context) {
        UserInfo userInfo = getLoginData(context);
        if (null != userInfo) {//判断是否是登录状态
            return true;
        } else {
            return false;
        }
    }
}
