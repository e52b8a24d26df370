package com.jaltanex.commonsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network state, as codes MyBaseActivity.isNetConnect reads: mobile (0) and Wi-Fi (1) count as
 * connected, NETWORK_NONE as disconnected.
 */
public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return NETWORK_NONE;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Mobile data and every other connected transport (ethernet, VPN...) count as connected.
        return NETWORK_MOBILE;
    }

    public static boolean getNetWorkStateIsNone(Context context) {
        return getNetWorkState(context) == NETWORK_NONE;
    }
}
