/*
 * Looks up T_StudentsStateItemFragment's RecyclerView, SmartRefreshLayout and status layout by id
 * when its view is bound, and sets them back to null on unbind. Each lookup throws if the id is
 * missing or the view has a different type, and unbind throws if it is called twice.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class T_StudentsStateItemFragment_ViewBinding implements Unbinder {
  private T_StudentsStateItemFragment target;

  public T_StudentsStateItemFragment_ViewBinding(T_StudentsStateItemFragment target, View source) {
    this.target = target;

    // These fields must be set before initData runs, because initData configures all three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    T_StudentsStateItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
