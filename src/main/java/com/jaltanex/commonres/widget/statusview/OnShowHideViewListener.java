package com.jaltanex.commonres.widget.statusview;

import android.view.View;

/**
 * Told when WZPStateFrameLayout shows or hides one of its state views.
 */
public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
