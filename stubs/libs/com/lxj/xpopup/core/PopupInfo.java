// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the options a Builder hands to its
// popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isMoveUpToKeyboard = true;
    public boolean isDarkTheme = false;
    public boolean enableDrag = true;
    /** Whether the buttons of the built-in popups close them after calling their listener. */
    public boolean autoDismiss = true;
    public XPopupCallback xPopupCallback;
}
