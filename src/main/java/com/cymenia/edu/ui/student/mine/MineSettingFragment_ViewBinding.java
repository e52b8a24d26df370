/*
 * Connects MineSettingFragment's annotated view fields and its click handler to views in the
 * inflated layout, and removes those links again in unbind.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.cymenia.edu.R;

public class MineSettingFragment_ViewBinding implements Unbinder {
  private MineSettingFragment target;

  /**
   * Kept so that unbind can remove the click listener from the clear-cache row; view15ba does the
   * same for the logout row.
   */
  private View view21f6;

  private View view15ba;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
   * layout change fails as soon as binding runs.
   */
  public MineSettingFragment_ViewBinding(final MineSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.m_tv_cache, "field 'mTvCache'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.m_tv_version, "field 'mTvVersion'", TextView.class);
    target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.m_switch_notification, "field 'mSwitchNotification'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.m_ll_clear_cache, "method 'onViewClicked'");
    view21f6 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched, on top of the fragment's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_exit_login, "method 'onViewClicked'");
    view15ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineSettingFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCache = null;
    target.mTvVersion = null;
    target.mSwitchNotification = null;

    view21f6.setOnClickListener(null);
    view21f6 = null;
    view15ba.setOnClickListener(null);
    view15ba = null;
  }
}
