package com.jaltanex.commonsdk.upapk;

import android.content.Context;

import com.jaltanex.commonsdk.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * APK 文件存储
 * <p>
 * Downloads go to the "apk" folder of the app's external files dir (no storage permission
 * needed), or of its internal files dir when there is no external storage. The FileProvider paths
 * resource must cover both: external-files-path and files-path with path "apk/".
 */
public class StorageUtil {

    private static final String APK_DIR = "apk";

    /**
     * APK 存放目录（不存在时创建）
     */
    public static File getApkFileDir() {
        Context context = CommonUtils.getMyApp();
        File dir = context.getExternalFilesDir(APK_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), APK_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 某个版本的 APK 文件（可能尚不存在）
     */
    public static File getApkFile(String versionName) {
        return new File(getApkFileDir(), "update_" + versionName + ".apk");
    }

    /**
     * 把输入流写入该版本的 APK 文件并返回它；流在结束后关闭。
     */
    public static File saveApk(InputStream inputStream, String versionName) throws IOException {
        File file = getApkFile(versionName);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return file;
    }

    /**
     * 删除文件；目录连同其中内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
