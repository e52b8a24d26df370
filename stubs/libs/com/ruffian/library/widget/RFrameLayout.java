// Stand-in for RWidgetHelper (com.ruffian.library.widget), which no registry serves: a FrameLayout whose
// colours are set in code through its helper (getHelper()).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RFrameLayout extends FrameLayout {

    private final RBaseHelper<RFrameLayout> mHelper;

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    public RBaseHelper<RFrameLayout> getHelper() {
        return mHelper;
    }
}
