/*
 * Connects MineAboutFragment's four clickable views to its onViewClicked method, then disconnects
 * them. The constructor looks up each id inside source, keeps the view in a field, and installs a
 * debouncing listener that passes the clicked view to the fragment. unbind reverses all of this.
 * It can run only once, because it clears target and throws if called again.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class MineAboutFragment_ViewBinding implements Unbinder {
  private MineAboutFragment target;

  private View toolbarRightLl1;

  private View userProtocolInfo;

  private View userPrivacyInfo;

  private View userAccountDelete;

  /**
   * findRequiredView throws an IllegalStateException if source lacks an id, and the message
   * includes the description string. So the layout must contain all four views. The single local
   * view variable is reused for each lookup.
   */
  public MineAboutFragment_ViewBinding(final MineAboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "method 'onViewClicked'");
    toolbarRightLl1 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous click is
    // still being dispatched, before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_user_protocol_info, "method 'onViewClicked'");
    userProtocolInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_user_privacy_info, "method 'onViewClicked'");
    userPrivacyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_user_account_delete, "method 'onViewClicked'");
    userAccountDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAboutFragment target = this.target;
    // A second unbind finds target already null; this guard turns that case into a clear error
    // instead of a later NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener lets go of the anonymous class that captures target, so the views no
    // longer keep the fragment reachable.
    toolbarRightLl1.setOnClickListener(null);
    toolbarRightLl1 = null;
    userProtocolInfo.setOnClickListener(null);
    userProtocolInfo = null;
    userPrivacyInfo.setOnClickListener(null);
    userPrivacyInfo = null;
    userAccountDelete.setOnClickListener(null);
    userAccountDelete = null;
  }
}
