/*
 * Binds the status popup's title view, message text and ShadowLayout commit button by id, and
 * nulls them on unbind. The one-argument constructor searches the popup itself, and each binding
 * can be unbound only once.
 */
package com.cymenia.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class GlobalStatusPopup_ViewBinding implements Unbinder {
  private GlobalStatusPopup target;

  @UiThread
  public GlobalStatusPopup_ViewBinding(GlobalStatusPopup target) {
    this(target, target);
  }

  @UiThread
  public GlobalStatusPopup_ViewBinding(GlobalStatusPopup target, View source) {
    this.target = target;

    target.mIvNetStatus = Utils.findRequiredViewAsType(source, R.id.m_iv_net_status, "field 'mIvNetStatus'", RTextView.class);
    target.mTvMessageInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_message_info, "field 'mTvMessageInfo'", TextView.class);
    // The commit view must be a ShadowLayout, matching the field type in GlobalStatusPopup.
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalStatusPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of clearing again.
    this.target = null;

    target.mIvNetStatus = null;
    target.mTvMessageInfo = null;
    target.tvCommit = null;
  }
}
