package com.jaltanex.commonsdk.utils;

import android.app.Application;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * 通用工具类：防止快速重复点击、获取 Application
 * <p>
 * Each guard keeps the time of the last click it let through. A call within its window of that
 * time returns true (the click is ignored) and does not move the time; otherwise it returns false
 * and records the call. The guards are independent of each other. Time is SystemClock's
 * elapsedRealtime, so a change of the wall clock does not affect them. The recorded times belong
 * to the running Application: a new one (a new process, or a new test application under
 * Robolectric, whose clock starts again) starts with no click recorded.
 */
public class CommonUtils {

    private static final long NEVER = -1;

    private static long sLastClickTime = NEVER;
    private static long sLastClickTime100 = NEVER;
    private static long sLastClickTime400 = NEVER;
    private static long sLastClickTime1500 = NEVER;

    private static Application sApp;
    private static WeakReference<Application> sClickApp;

    private CommonUtils() {
    }

    /**
     * 是否快速点击（500 毫秒内）
     */
    public static synchronized boolean isFastDoubleClick() {
        resetIfNewApp();
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != NEVER && now - sLastClickTime < 500) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * 是否快速点击（100 毫秒内）
     */
    public static synchronized boolean isFastDoubleClickTo100() {
        resetIfNewApp();
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime100 != NEVER && now - sLastClickTime100 < 100) {
            return true;
        }
        sLastClickTime100 = now;
        return false;
    }

    /**
     * 是否快速点击（400 毫秒内）
     */
    public static synchronized boolean isFastDoubleClickTo400() {
        resetIfNewApp();
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime400 != NEVER && now - sLastClickTime400 < 400) {
            return true;
        }
        sLastClickTime400 = now;
        return false;
    }

    /**
     * 是否快速点击（1500 毫秒内）
     */
    public static synchronized boolean isFastDoubleClickTo1500() {
        resetIfNewApp();
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime1500 != NEVER && now - sLastClickTime1500 < 1500) {
            return true;
        }
        sLastClickTime1500 = now;
        return false;
    }

    private static void resetIfNewApp() {
        Application app = getMyApp();
        if (sClickApp == null || sClickApp.get() != app) {
            sClickApp = new WeakReference<>(app);
            sLastClickTime = NEVER;
            sLastClickTime100 = NEVER;
            sLastClickTime400 = NEVER;
            sLastClickTime1500 = NEVER;
        }
    }

    /**
     * 当前进程的 Application。No Application class registers itself, so it is taken from the
     * process's ActivityThread (the same object every Context's getApplicationContext returns).
     */
    public static Application getMyApp() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (app != null) {
                sApp = app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sApp;
    }
}
