// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup whose content spans the
// width of the screen at its bottom edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
        LayoutParams lp = (LayoutParams) implContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        implContainer.setLayoutParams(lp);
    }
}
