/*
 * Callback that lets a fragment receive key-down events passed to it by its host.
 */
package com.jaltanex.commonsdk.agentweb.common;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
