/*
 * Connects a T_MineCLassListFragment to its inflated layout. The constructor looks up the required
 * views under source and stores them in the fragment's fields. It also sends clicks on both
 * toolbar-right views to the fragment's onViewClicked through a debouncing listener. The two
 * clicked views are held here so unbind can detach their listeners. unbind may run once; after it,
 * the fragment's view fields are null.
 */
package com.cymenia.edu.ui.teacher.mine_class;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class T_MineCLassListFragment_ViewBinding implements Unbinder {
  private T_MineCLassListFragment target;

  private View toolbarRightLl1View;

  private View toolbarRightLl2View;

  public T_MineCLassListFragment_ViewBinding(final T_MineCLassListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description names the field
    // and method in that error. This one view is cast and stored, and it also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    toolbarRightLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
    // The second toolbar view has no field on the fragment, so only this binding keeps a reference
    // to it, which unbind needs to clear its listener.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll2, "method 'onViewClicked'");
    toolbarRightLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T_MineCLassListFragment target = this.target;
    // A second unbind call fails here instead of dereferencing the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarRightLl1 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;

    toolbarRightLl1View.setOnClickListener(null);
    toolbarRightLl1View = null;
    toolbarRightLl2View.setOnClickListener(null);
    toolbarRightLl2View = null;
  }
}
