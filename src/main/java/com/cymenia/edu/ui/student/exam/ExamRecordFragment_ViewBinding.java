/*
 * Binds the views of an ExamRecordFragment's layout to its fields with ButterKnife helpers and
 * sends the right toolbar item's clicks to the fragment's onViewClicked. unbind reverses every
 * assignment and detaches that click listener. The constructor must run after the layout is
 * inflated, because each lookup is made against the source view.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExamRecordFragment_ViewBinding implements Unbinder {
  private ExamRecordFragment target;

  private View view7f0901ea;

  public ExamRecordFragment_ViewBinding(final ExamRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if the id is missing from the
    // source layout, so every binding here is mandatory.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    // The clicked view is kept so that unbind can remove its listener later.
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
  }

  @Override
  public void unbind() {
    ExamRecordFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarRightLl1 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;

    // The anonymous listener captures target, so clearing it also drops that reference to the
    // fragment.
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
  }
}
