package com.jaltanex.commonres.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 手机系统（ROM）判断
 * <p>
 * A ROM is recognised by its own version property or, failing that, by the device maker.
 */
public class RomUtils {

    public static boolean isEMUI() {
        return hasProperty("ro.build.version.emui") || isManufacturer("huawei", "honor");
    }

    public static boolean isMIUI() {
        return hasProperty("ro.miui.ui.version.name") || isManufacturer("xiaomi", "redmi");
    }

    public static boolean isOppoOS() {
        return hasProperty("ro.build.version.opporom") || isManufacturer("oppo");
    }

    public static boolean isVivoOS() {
        return hasProperty("ro.vivo.os.version") || isManufacturer("vivo");
    }

    public static boolean isFlyme() {
        return lower(Build.DISPLAY).contains("flyme") || isManufacturer("meizu");
    }

    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    public static boolean isLeTV() {
        return hasProperty("ro.letv.release.version") || isManufacturer("letv", "leeco");
    }

    public static boolean isSmartisan() {
        return hasProperty("ro.smartisan.version") || isManufacturer("smartisan");
    }

    private static boolean isManufacturer(String... names) {
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        for (String name : names) {
            if (manufacturer.equals(name) || brand.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取系统属性（android.os.SystemProperties 不对应用公开，经反射读取），读取失败视为不存在
     */
    private static boolean hasProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, key);
            return value != null && !TextUtils.isEmpty(value.toString());
        } catch (Exception e) {
            return false;
        }
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
