package com.jaltanex.commonsdk.keep_alive.battery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电量优化白名单（忽略电池优化）
 * <p>
 * Needs android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS in the manifest for the request.
 */
public class EasyKeepAlive {

    /**
     * 应用是否已在电量优化白名单中。Below Android 6.0 there is no battery optimisation, so the
     * answer is true.
     */
    public static boolean isWhiteList(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * 向系统申请加入电量优化白名单：打开系统对话框，由用户决定是否允许。
     */
    public static void requestSystemWhiteList(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
