package com.jaltanex.commonsdk.keep_alive;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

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
    private static final Set<Activity> sOwners = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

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
        sOwners.add(activity);
    }

    public static synchronized void onDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The lock is released only when the last activity that took it goes away, so a screen
        // that is going away does not end the keep-alive of another one that still runs.
        if (!sOwners.remove(activity) || !sOwners.isEmpty()) {
            return;
        }
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
    }
}
