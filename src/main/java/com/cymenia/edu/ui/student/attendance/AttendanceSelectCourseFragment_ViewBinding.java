/*
 * Looks up the three views of AttendanceSelectCourseFragment by id in the given root view, assigns
 * them to its fields, and clears those fields again on unbind. Each lookup throws when a view is
 * missing or has another type. unbind works only once: it clears target before the fields, so a
 * second call throws IllegalStateException.
 */
package com.cymenia.edu.ui.student.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AttendanceSelectCourseFragment_ViewBinding implements Unbinder {
  private AttendanceSelectCourseFragment target;

  public AttendanceSelectCourseFragment_ViewBinding(AttendanceSelectCourseFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceSelectCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
