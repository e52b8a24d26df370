/*
 * Collects the configuration for a status view through the nested Builder and then acts as a thin
 * facade over a WZPStateFrameLayout. The static newBuilder sets the context and frame layout, the
 * Builder setters fill in stubs, ids, layouts and listeners, and build() copies them into an
 * instance. Every show method forwards to the frame layout held in mRootFrameLayout. A frame
 * layout must therefore be supplied before build(), or each show call throws a
 * NullPointerException.
 */
package com.jaltanex.commonres.widget.statusview;

import android.content.Context;
import android.view.ViewStub;

public class WZPStateLayoutManager {
    /**
     * Target of every show call. It is set through either Builder.mFrameLayout or
     * Builder.mRootFrameLayout.
     */
    private WZPStateFrameLayout mRootFrameLayout;

    protected Context mContext;

    protected ViewStub mNetWorkErrorVs;
    protected ViewStub mEmptyDataVs;
    protected ViewStub mErrorVs;

    protected int mNetWorkErrorRetryViewId;
    protected int mEmptyDataRetryViewId;
    protected int mErrorRetryViewId;

    protected int mContentLayoutResId;

    protected int mRetryViewId;
    protected int mEmptyDataIconImageId;
    protected int mEmptyDataTextTipId;
    private int mErrorIconImageId;
    private int mErrorTextTipId;

    protected WZPAbsViewStubLayout mErrorLayout;
    protected WZPAbsViewStubLayout mEmptyDataLayout;

    protected OnShowHideViewListener mOnShowHideViewListener;

    protected OnRetryListener mOnRetryListener;
    protected OnRetryListener mOnRetryEmptyDataListener;

    /**
     * Shortcut that sets both the context and the frame layout in one call. The context is set
     * first, so the ViewStub-creating Builder setters can be chained right after.
     */
    public static Builder newBuilder(Context context, WZPStateFrameLayout stateFrameLayout) {
        return new Builder(context)
                .mFrameLayout(stateFrameLayout);
    }

    /**
     * Private, so instances come only from Builder.build(). It copies each builder field one to
     * one, and fields that were never set keep their defaults of null or 0.
     */
    private WZPStateLayoutManager(Builder builder) {
        this.mContext = builder.mContext;

        this.mNetWorkErrorVs = builder.mNetWorkErrorVs;
        this.mEmptyDataVs = builder.mEmptyDataVs;
        this.mErrorVs = builder.mErrorVs;

        this.mNetWorkErrorRetryViewId = builder.mNetWorkErrorRetryViewId;
        this.mEmptyDataRetryViewId = builder.mEmptyDataRetryViewId;
        this.mErrorRetryViewId = builder.mErrorRetryViewId;

        this.mContentLayoutResId = builder.mContentLayoutResId;

        this.mRetryViewId = builder.mRetryViewId;
        this.mEmptyDataIconImageId = builder.mEmptyDataIconImageId;
        this.mEmptyDataTextTipId = builder.mEmptyDataTextTipId;
        this.mErrorIconImageId = builder.mErrorIconImageId;
        this.mErrorTextTipId = builder.mErrorTextTipId;

        this.mErrorLayout = builder.mErrorLayout;
        this.mEmptyDataLayout = builder.mEmptyDataLayout;

        this.mRootFrameLayout = builder.mRootFrameLayout;

        this.mOnShowHideViewListener = builder.mOnShowHideViewListener;

        this.mOnRetryListener = builder.mOnRetryListener;
        this.mOnRetryEmptyDataListener = builder.mOnRetryEmptyDataListener;
    }

    /**
     * Each setter returns this for chaining. Setters that write the same field let the last call
     * win, for example mFrameLayout and mRootFrameLayout, or mNetWorkErrorVs and
     * mNetWorkErrorView.
     */
    public static final class Builder {
        private WZPStateFrameLayout mRootFrameLayout;

        private Context mContext;

        private ViewStub mNetWorkErrorVs;
        private ViewStub mEmptyDataVs;
        private ViewStub mErrorVs;

        private int mNetWorkErrorRetryViewId;
        private int mEmptyDataRetryViewId;
        private int mErrorRetryViewId;

        private int mContentLayoutResId;

        private int mRetryViewId;
        private int mEmptyDataIconImageId;
        private int mEmptyDataTextTipId;
        private int mErrorIconImageId;
        private int mErrorTextTipId;

        private WZPAbsViewStubLayout mErrorLayout;
        private WZPAbsViewStubLayout mEmptyDataLayout;

        private OnShowHideViewListener mOnShowHideViewListener;

        private OnRetryListener mOnRetryListener;
        private OnRetryListener mOnRetryEmptyDataListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder mFrameLayout(WZPStateFrameLayout val) {
            mRootFrameLayout = val;
            return this;
        }

        /**
         * Replaces the context only for ViewStubs created after this call. Stubs already built by
         * mErrorVs, mNetWorkErrorView or mEmptyDataView keep the earlier context.
         */
        public Builder mContext(Context val) {
            mContext = val;
            return this;
        }

        public Builder mNetWorkErrorVs(ViewStub val) {
            mNetWorkErrorVs = val;
            return this;
        }

        public Builder mEmptyDataVs(ViewStub val) {
            mEmptyDataVs = val;
            return this;
        }

        /**
         * Takes a layout resource id, not a stub. It builds a new ViewStub from the current
         * mContext at once, so the context must already be non-null.
         */
        public Builder mErrorVs(int val) {
            mErrorVs = new ViewStub(mContext);
            mErrorVs.setLayoutResource(val);
            return this;
        }

        public Builder mNetWorkErrorRetryViewId(int val) {
            mNetWorkErrorRetryViewId = val;
            return this;
        }

        /**
         * Same pattern as mErrorVs. It overwrites any stub passed earlier to mNetWorkErrorVs.
         */
        public Builder mNetWorkErrorView(int val) {
            mNetWorkErrorVs = new ViewStub(mContext);
            mNetWorkErrorVs.setLayoutResource(val);
            return this;
        }

        public Builder mEmptyDataRetryViewId(int val) {
            mEmptyDataRetryViewId = val;
            return this;
        }

        /**
         * Creates the stub from mContext at call time. It overwrites any stub passed earlier to
         * mEmptyDataVs.
         */
        public Builder mEmptyDataView(int val) {
            mEmptyDataVs = new ViewStub(mContext);
            mEmptyDataVs.setLayoutResource(val);
            return this;
        }

        public Builder mErrorRetryViewId(int val) {
            mErrorRetryViewId = val;
            return this;
        }

        public Builder mContentLayoutResId(int val) {
            mContentLayoutResId = val;
            return this;
        }

        public Builder mRetryViewId(int val) {
            mRetryViewId = val;
            return this;
        }

        public Builder mEmptyDataIconImageId(int val) {
            mEmptyDataIconImageId = val;
            return this;
        }

        public Builder mEmptyDataTextTipId(int val) {
            mEmptyDataTextTipId = val;
            return this;
        }

        public Builder mErrorIconImageId(int val) {
            mErrorIconImageId = val;
            return this;
        }

        public Builder mErrorTextTipId(int val) {
            mErrorTextTipId = val;
            return this;
        }

        public Builder mErrorLayout(WZPAbsViewStubLayout val) {
            mErrorLayout = val;
            return this;
        }

        public Builder mEmptyDataLayout(WZPAbsViewStubLayout val) {
            mEmptyDataLayout = val;
            return this;
        }

        public Builder mRootFrameLayout(WZPStateFrameLayout val) {
            mRootFrameLayout = val;
            return this;
        }

        public Builder mOnShowHideViewListener(OnShowHideViewListener val) {
            mOnShowHideViewListener = val;
            return this;
        }

        public Builder mOnRetryListener(OnRetryListener val) {
            mOnRetryListener = val;
            return this;
        }

        public Builder mOnRetryEmptyDataListener(OnRetryListener val) {
            mOnRetryEmptyDataListener = val;
            return this;
        }

        /**
         * Builds a new manager on each call. The builder can be changed and reused, and managers
         * built earlier are not affected.
         */
        public WZPStateLayoutManager build() {
            return new WZPStateLayoutManager(this);
        }
    }

    public void showContent() {
        mRootFrameLayout.showContent();
    }

    /**
     * Routes through the four-argument overload with icon 0, a fixed default tip text, empty view
     * text and isNeedImg false.
     */
    public void showEmptyData() {
        showEmptyData(0,"暂无数据", "", false);
    }

    /**
     * Calls the frame layout directly with the same defaults as the no-argument form: empty view
     * text and isNeedImg false.
     */
    public void showEmptyData(int iconResourceId,String txt) {
        this.mRootFrameLayout.showEmptyData(iconResourceId,txt,"",false);
    }

    public void showEmptyData(int iconResourceId,String txt,String viewText,boolean isNeedImg) {
        this.mRootFrameLayout.showEmptyData(iconResourceId,txt,viewText,isNeedImg);
    }

    /**
     * The varargs reach the frame layout as one Object array. With no arguments it gets an empty
     * array, not null.
     */
    public void showLayoutEmptyData(Object... argv) {
        this.mRootFrameLayout.showLayoutEmptyData(argv);
    }

    /**
     * Passes icon 0 and an empty text to the two-argument overload. How these placeholder values
     * are shown is left to the frame layout.
     */
    public void showError() {
        showError(0,"");
    }

    /**
     * Takes no icon or text arguments. What is displayed for the network-error state is left
     * entirely to the frame layout.
     */
    public void showNetWorkError() {
        this.mRootFrameLayout.showNetWorkError();
    }

    public void showError(int iconResourceId,String txt) {
        this.mRootFrameLayout.showError(iconResourceId,txt);
    }

    /**
     * Like showLayoutEmptyData, it forwards the arguments unchanged as an array.
     */
    public void showLayoutError(Object... argv) {
        this.mRootFrameLayout.showLayoutError(argv);
    }

    /**
     * Returns the same instance that the show methods drive. Calls made on it directly change the
     * same displayed state.
     */
    public WZPStateFrameLayout getRootLayout() {
        return mRootFrameLayout;
    }
}
