/*
 * Opens a system screen for enrolling or managing fingerprints, picking the target by which vendor
 * ROM the device reports. The public entry point tests the RomUtils checks in a fixed order and
 * hands off to one private helper per ROM. When no check matches, nothing is started. Each helper
 * that builds an Intent starts it only if resolveActivity finds a handler. No state is kept and
 * every method is static.
 */
package com.jaltanex.biometricprompt.fingerprint;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.jaltanex.commonres.utils.RomUtils;

/**
 *
 *      指纹跳转系统设置录入页面
 */
public class FingerprintStartAddSettingManager {


    /**
     * No new-task flag is added, so the given context must be one that can start an activity
     * directly, such as an Activity.
     */
    public static void startFingerprintAddSettingActivity(Context context){
        // Only the first matching check runs, so a device that passes more than one check goes to
        // the earlier branch.
        if (RomUtils.isEMUI()){
            goHuaweiSetting(context);
        } else if (RomUtils.isMIUI()){
            goXiaomiSetting(context);
        }else if (RomUtils.isOppoOS()) {
            goOPPOSetting(context);
        }  else if (RomUtils.isVivoOS()) {
            goVIVOSetting(context);
        } else if (RomUtils.isFlyme()) {
            goMeizuSetting(context);
        }  else if (RomUtils.isSamsung()) {
            goSamsungSetting(context);
        }   else if (RomUtils.isLeTV()) {
            goLetvSetting(context);
        }  else if (RomUtils.isSmartisan()) {
            goSmartisanSetting(context);
        }

    }

    private static void goYiJiaSetting(Context context) {
        Intent intent;
        // ACTION_FINGERPRINT_ENROLL exists only from API 28. Below that, the general security
        // settings screen is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        }else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        // Skipping startActivity when nothing resolves avoids an ActivityNotFoundException on
        // devices without this screen.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static void goHuaweiSetting(Context context) {
        Intent intent = new Intent();
        // This is an explicit component inside the system settings package. With a component set,
        // it decides the target and the action is only passed along.
        ComponentName comp = new ComponentName("com.android.settings",
                "com.android.settings.fingerprint.FingerprintSettingsActivity");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(comp);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static void goXiaomiSetting(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.NewFingerprintActivity"));
        intent.setAction("android.settings.FINGERPRINT_SETUP");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static void goOPPOSetting(Context context) {
        Intent intent = new Intent();
        // Unlike the other helpers, this target lives in a separate fingerprint package rather
        // than in com.android.settings.
        ComponentName comp = new ComponentName("com.coloros.fingerprint",
                "com.coloros.fingerprint.FingerprintSettings");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(comp);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    private static void goSmartisanSetting(Context context) {

    }

    private static void goMeizuSetting(Context context) {

    }

    private static void goLetvSetting(Context context) {

    }

    private static void goVIVOSetting(Context context) {

    }

    private static void goSamsungSetting(Context context) {

    }
}
