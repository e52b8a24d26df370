package com.cymenia.edu.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.jaltanex.commonsdk.utils.CommonUtils;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    //检查定位服务的开关
    public static void checkLocService(Activity context) {
        // The dialog appears only when both the GPS and network providers are off. Its cancel
        // button stays visible and does nothing.
        if (!isLocServiceEnable(context)) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "系统定位服务关闭，请打开定位服务。", "取消", "设置",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LocationUtils.startGPSSetting(context);
                                }
                            },
                            new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            }, false)
                    .show();
        }
    }

    public static void checkLocationPermissions(Activity context) {
        // Repeated calls inside the CommonUtils fast-click window are ignored.
        if (!CommonUtils.isFastDoubleClickTo1500()) {
            // With these defaults, if either permission check throws, no dialog is shown.
            boolean isGrante = true;
            boolean isDenie = false;
            try {
                isGrante = XXPermissions.isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
                isDenie = XXPermissions.isPermanentDenied(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!isGrante || isDenie) {
                GlobalPopupUtil.showResponsePopupSelect(context, "定位后台定位权限未开启,请前往设置权限->定位->始终允许。\n请尽量使用跑步界面提供的锁屏功能,某些机型可能存在锁屏后不定位的情况,导致时间不能正常计时。", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opens the general settings screen with NEW_TASK set, and a failure to
                        // start it is only logged.
                        Intent localIntent = new Intent();
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }


    /**
     * 判断定位服务是否开启
     * return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Returns true if either provider is on. Any exception, including one from a null
        // LocationManager, yields false.
        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps || network) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static final void startGPSSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Falls back to the general settings screen when no activity handles location-source
        // settings. A second failure is only logged.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 直接开启GPS
     */
    public static final void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            // Only CanceledException is caught, so other exceptions from sending reach the caller.
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

}
