/*
 * Binds the fragment's four annotated views from its root view by id and type, then clears them
 * again on unbind. findRequiredViewAsType fails at bind time if a view is missing or has the wrong
 * type.
 */
package com.cymenia.edu.ui.student.run_history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.MyRadioGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RunOtherHistoryFragment_ViewBinding implements Unbinder {
  private RunOtherHistoryFragment target;

  public RunOtherHistoryFragment_ViewBinding(RunOtherHistoryFragment target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.m_radio_group, "field 'mRadioGroup'", MyRadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    RunOtherHistoryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
