/*
 * ButterKnife binding that finds the two menu entries in RunHistorySelectFragment's layout and
 * sends their clicks to onViewClicked through DebouncingOnClickListener. That listener filters
 * repeated taps on top of the fragment's own double-click check. The views are kept in fields only
 * so unbind can detach their listeners and drop the references.
 */
package com.cymenia.edu.ui.student.run_history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class RunHistorySelectFragment_ViewBinding implements Unbinder {
  private RunHistorySelectFragment target;

  private View mRunHistorySelectRunView;

  private View mRunHistorySelectRunOtherView;

  @UiThread
  public RunHistorySelectFragment_ViewBinding(final RunHistorySelectFragment target,
      View source) {
    this.target = target;

    View view;
    // Both views call the same method, which tells them apart by view id, so these ids must match
    // its switch cases.
    view = Utils.findRequiredView(source, R.id.m_run_history_select_run, "method 'onViewClicked'");
    mRunHistorySelectRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_run_history_select_run_other, "method 'onViewClicked'");
    mRunHistorySelectRunOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    mRunHistorySelectRunView.setOnClickListener(null);
    mRunHistorySelectRunView = null;
    mRunHistorySelectRunOtherView.setOnClickListener(null);
    mRunHistorySelectRunOtherView = null;
  }
}
