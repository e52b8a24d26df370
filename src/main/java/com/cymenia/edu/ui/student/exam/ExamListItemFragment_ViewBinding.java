/*
 * Looks up the list, the pull-to-refresh layout and the status layout for an ExamListItemFragment
 * and stores them in its fields; unbind nulls them. Fragment code that may run after unbind, such
 * as finishRefreshAndLoadMore, therefore checks refreshLayout for null.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExamListItemFragment_ViewBinding implements Unbinder {
  private ExamListItemFragment target;

  public ExamListItemFragment_ViewBinding(ExamListItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    ExamListItemFragment target = this.target;
    // A repeat unbind finds target already cleared and throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
