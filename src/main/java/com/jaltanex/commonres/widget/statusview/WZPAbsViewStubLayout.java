package com.jaltanex.commonres.widget.statusview;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

/**
 * A custom state layout (empty data or error) held in a ViewStub until WZPStateFrameLayout first shows it;
 * subclasses fill it from the arguments of showLayoutEmptyData/showLayoutError.
 */
public abstract class WZPAbsViewStubLayout {
    private ViewStub mLayoutVs;
    private View mContentView;

    public void initLayout(Context context, int layoutResId) {
        mLayoutVs = new ViewStub(context);
        mLayoutVs.setLayoutResource(layoutResId);
    }

    public ViewStub getLayoutVs() {
        return mLayoutVs;
    }

    /** The inflated view, null until first shown. */
    public View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        mContentView = contentView;
        setView(contentView);
    }

    /** Called once the layout is inflated. */
    protected abstract void setView(View contentView);

    /** Fills the layout from the values passed to showLayoutEmptyData/showLayoutError. */
    public abstract void setData(Object... objects);
}
