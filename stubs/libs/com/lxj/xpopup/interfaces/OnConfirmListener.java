// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: confirm-button callback.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
