package com.jaltanex.commonres.image_engine.config;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;

/**
 * 图片加载配置：ImageLoader 的加载策略按此配置加载
 * <p>
 * Besides the common url / imageView / placeholder / errorPic of ImageConfig it carries whether
 * to cross-fade the image in and whether to scale it with fit-center.
 */
public class CommonImageConfigImpl extends ImageConfig {

    private final boolean isCrossFade;
    private final boolean isFitCenter;

    private CommonImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.isCrossFade = builder.isCrossFade;
        this.isFitCenter = builder.isFitCenter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isFitCenter() {
        return isFitCenter;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private boolean isCrossFade;
        private boolean isFitCenter;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * 加载中显示的图片资源 id
         */
        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * 加载失败显示的图片资源 id
         */
        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder isCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        public Builder isFitCenter(boolean isFitCenter) {
            this.isFitCenter = isFitCenter;
            return this;
        }

        public CommonImageConfigImpl build() {
            return new CommonImageConfigImpl(this);
        }
    }
}
