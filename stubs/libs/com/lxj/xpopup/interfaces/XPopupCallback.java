// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: life-cycle callback of a popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** The popup is on screen. */
    void onShow(BasePopupView popupView);

    /** The popup has closed. */
    void onDismiss(BasePopupView popupView);

    /** The back key reached the popup; true consumes it, so the popup stays open. */
    boolean onBackPressed(BasePopupView popupView);
}
