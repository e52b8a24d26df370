package com.cymenia.edu.utils;

import android.widget.ImageView;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.cymenia.edu.R;

import timber.log.Timber;

public class GlideImageFactory {
    /**
     * Uses the same default drawable while loading and on failure, with cross-fade and fit-center
     * off. Every URL is logged at error level.
     */
    public static CommonImageConfigImpl createImageConfig(ImageView imageView, String url) {
        Timber.e("显示图片 " + url);
        return CommonImageConfigImpl
                .builder()
                .imageView(imageView)
                .placeholder(R.drawable.iv_default_img_bg)
                .errorPic(R.drawable.iv_default_img_bg)
                .isCrossFade(false)
                .isFitCenter(false)
                .url(url)
                .build();
    }

    /**
     * Same as the other overload, but the caller picks the failure drawable.
     */
    public static CommonImageConfigImpl createImageConfig(ImageView imageView, int err, String url) {
        Timber.e("显示图片 " + url);
        return CommonImageConfigImpl
                .builder()
                .imageView(imageView)
                .placeholder(R.drawable.iv_default_img_bg)
                .errorPic(err)
                .isCrossFade(false)
                .isFitCenter(false)
                .url(url)
                .build();
    }

}
