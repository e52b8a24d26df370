/*
 * Binds the four view fields of ExamRecordDetailFragment to views in the inflated layout and
 * clears them again on unbind.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExamRecordDetailFragment_ViewBinding implements Unbinder {
  private ExamRecordDetailFragment target;

  public ExamRecordDetailFragment_ViewBinding(ExamRecordDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mToolbarRightLl1 = Utils.findRequiredViewAsType(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    ExamRecordDetailFragment target = this.target;
    // A second unbind throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's views are null, which is why finishRefreshAndLoadMore checks
    // refreshLayout before use.
    target.mToolbarRightLl1 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
  }
}
