// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: cancel-button callback.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
