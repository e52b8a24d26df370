/*
 * Binds RunSelectFragment's recyclerView and refreshLayout from the inflated view and routes
 * toolbar-title clicks, through a debouncing listener, to onViewClicked. unbind reverses this: it
 * clears the two fields, detaches the click listener and forgets the target. A second call throws
 * because the target is already null.
 */
package com.cymenia.edu.ui.student.run;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RunSelectFragment_ViewBinding implements Unbinder {
  private RunSelectFragment target;

  private View view7f0901ec;

  @UiThread
  public RunSelectFragment_ViewBinding(final RunSelectFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The clicked view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.m_toolbar_title, "method 'onViewClicked'");
    view7f0901ec = view;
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
    RunSelectFragment target = this.target;
    // Guards against unbinding twice; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why RunSelectFragment.finishRefreshAndLoadMore checks refreshLayout
    // for null before using it.
    target.recyclerView = null;
    target.refreshLayout = null;

    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
