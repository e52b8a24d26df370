/*
 * Picks which file path of a selected LocalMedia item points at the final image.
 */
package com.cymenia.edu.utils;

import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;

public class MySelectPictureUtil {

    /**
     * 获取真实的图片本地路径
     */
    public static final String getLocalMediaPath(LocalMedia media) {
        String path = null;
        // Compression wins: cropped-and-compressed items skip this branch and use the compressed
        // path. Untouched items use the getAndroidQToPath path on API Q and above.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? media.getAndroidQToPath() : media.getPath();
        }

        return path;
    }
}
