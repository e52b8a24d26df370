/*
 * Binds the refresh layout's list, refresh container and state layout into MineCourseFragment's
 * fields, throwing at bind time if any id is missing or has the wrong type. unbind may be called
 * once, and it nulls those fields so later callbacks must check them first.
 */
package com.cymenia.edu.ui.student.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineCourseFragment_ViewBinding implements Unbinder {
  private MineCourseFragment target;

  public MineCourseFragment_ViewBinding(MineCourseFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    MineCourseFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
