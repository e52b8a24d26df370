/*
 * Binds views from an inflated layout into the fields of T_CourseDetailFragment and routes clicks
 * on two toolbar views to its onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view by id through Utils, which fails if a view is missing or of the wrong type.
 * The two clickable views are kept in fields so that unbind can detach their listeners. unbind may
 * run only once per binding.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class T_CourseDetailFragment_ViewBinding implements Unbinder {
  private T_CourseDetailFragment target;

  /**
   * Holds the first right-hand toolbar view so unbind can remove its click listener; view7f0901eb
   * does the same for the second.
   */
  private View view7f0901ea;

  private View view7f0901eb;

  public T_CourseDetailFragment_ViewBinding(final T_CourseDetailFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The message names both the field and the handler method and appears in the error if the id
    // is missing; the same view is then cast to RTextView for the field.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    view7f0901ea = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlToolBar = Utils.findRequiredViewAsType(source, R.id.m_ll_tool_bar, "field 'mLlToolBar'", LinearLayout.class);
    // This view is only wired for clicks and is not stored in any fragment field, so the handler
    // must tell the two toolbar views apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll2, "method 'onViewClicked'");
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T_CourseDetailFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
    target.mToolbarTitle = null;
    target.mToolbarRightLl1 = null;
    target.mToolBar = null;
    target.mLlToolBar = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
