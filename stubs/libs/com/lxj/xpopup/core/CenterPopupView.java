// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup whose content sits in the
// middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
        LayoutParams lp = (LayoutParams) implContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        implContainer.setLayoutParams(lp);
    }
}
