/*
 * Connects MessageFragment's view fields and back-button handler to views in a layout, and later
 * releases them. The constructor looks up recyclerView, refreshLayout and mFlStateLayout as
 * required views and routes taps on the toolbar back view through a debouncing listener to
 * onViewClicked. unbind clears those fields and the listener, and throws if it is called a second
 * time.
 */
package com.cymenia.edu.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how it detects that bindings were already cleared.
   */
  private MessageFragment target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View mToolbarBackLayoutView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.m_toolbar_back_layout, "method 'onViewClicked'");
    mToolbarBackLayoutView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, in addition to the
    // fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above and does not touch the views.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;

    // Removing the listener stops the back view from holding a reference to the fragment through
    // the anonymous class.
    mToolbarBackLayoutView.setOnClickListener(null);
    mToolbarBackLayoutView = null;
  }
}
