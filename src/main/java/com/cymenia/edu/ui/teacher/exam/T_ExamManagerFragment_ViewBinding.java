/*
 * Binds the three views of T_ExamManagerFragment by id from the given root view and clears them on
 * unbind. The constructor looks up each id in source and casts it to the field's type. unbind
 * nulls those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.cymenia.edu.ui.teacher.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class T_ExamManagerFragment_ViewBinding implements Unbinder {
  private T_ExamManagerFragment target;

  public T_ExamManagerFragment_ViewBinding(T_ExamManagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    T_ExamManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
