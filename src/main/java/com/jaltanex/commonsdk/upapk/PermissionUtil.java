package com.jaltanex.commonsdk.upapk;

import com.jaltanex.commonsdk.utils.CommonUtils;

/**
 * 安装 APK 所用 FileProvider 的 authority
 */
public class PermissionUtil {

    /**
     * "&lt;applicationId&gt;.fileprovider"，须与清单中 provider 的 android:authorities 一致
     */
    public static String getFileProviderAuthority() {
        return CommonUtils.getMyApp().getPackageName() + ".fileprovider";
    }
}
