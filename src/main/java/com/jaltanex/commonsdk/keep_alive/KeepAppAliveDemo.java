package com.jaltanex.commonsdk.keep_alive;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 跑步期间保活
 * <p>
 * OnCreate keeps the activity's screen on and holds a partial wake lock, so the CPU keeps running
 * (location and timers) while the screen goes off anyway; onDestroy gives both back. Calls pair
 * up per activity; a second OnCreate for the same activity reuses the lock it holds.
 * Needs android.permission.WAKE_LOCK in the manifest.
 */
public class KeepAppAliveDemo {

    private static final String WAKE_LOCK_TAG = "commonsdk:KeepAppAlive";

    private static PowerManager.WakeLock sWakeLock;
    private static WeakReference<Activity> sOwner;

    public static synchronized void OnCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (sWakeLock == null || !sWakeLock.isHeld()) {
            PowerManager powerManager = (PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
                sWakeLock.setReferenceCounted(false);
                sWakeLock.acquire();
            }
        }
        sOwner = new WeakReference<>(activity);
    }

    public static synchronized void onDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only the activity that took the lock last releases it, so a screen that is going away
        // does not end the keep-alive of the one that replaced it.
        if (sOwner == null || sOwner.get() != activity) {
            return;
        }
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
        sOwner = null;
    }
}
