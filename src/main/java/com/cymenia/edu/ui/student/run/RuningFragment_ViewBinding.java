/*
 * Wires a RuningFragment to its views. The constructor looks up each required view by id, stores
 * it in the fragment's fields, and attaches debounced click listeners to five of them, all
 * forwarding to onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners. unbind must follow construction exactly once; it nulls the fragment's 18 view fields,
 * removes the listeners and drops the references.
 */
package com.cymenia.edu.ui.student.run;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.SlidingButtonLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public class RuningFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private RuningFragment target;

  /**
   * This field and the next four hold the clickable views only so unbind can clear their
   * listeners.
   */
  private View toolbarRightLl1View;

  private View lockRunView;

  private View startRunView;

  private View stopRunView;

  private View lockLayoutView;

  @UiThread
  public RuningFragment_ViewBinding(final RuningFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so the layout must contain every id bound here.
    target.mToolbarBackLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    toolbarRightLl1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks, and every bound view shares the one
    // onViewClicked handler, which gets the clicked View to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarRightLl2 = Utils.findRequiredViewAsType(source, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2'", RTextView.class);
    target.mTvRuningTime = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_time, "field 'mTvRuningTime'", TextView.class);
    target.mTvRuningDistance = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_distance, "field 'mTvRuningDistance'", RTextView.class);
    target.mTvRuningSpeed = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_speed, "field 'mTvRuningSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_fl_lock_run, "field 'mFlLockRun' and method 'onViewClicked'");
    target.mFlLockRun = Utils.castView(view, R.id.m_fl_lock_run, "field 'mFlLockRun'", RFrameLayout.class);
    lockRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The start-run text has no listener of its own; only m_fl_start_run, bound next, reports
    // clicks.
    target.mTvStartRun = Utils.findRequiredViewAsType(source, R.id.m_tv_start_run, "field 'mTvStartRun'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.m_fl_start_run, "field 'mFlStartRun' and method 'onViewClicked'");
    target.mFlStartRun = Utils.castView(view, R.id.m_fl_start_run, "field 'mFlStartRun'", RFrameLayout.class);
    startRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fl_stop_run, "field 'mFlStopRun' and method 'onViewClicked'");
    target.mFlStopRun = Utils.castView(view, R.id.m_fl_stop_run, "field 'mFlStopRun'", RFrameLayout.class);
    stopRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSlidingButtonLockLayout = Utils.findRequiredViewAsType(source, R.id.m_sliding_button_lock_layout, "field 'mSlidingButtonLockLayout'", SlidingButtonLayout.class);
    // The lock layout is clickable as well as the lock button above, and both report to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_ll_lock_layout, "field 'mLlLockLayout' and method 'onViewClicked'");
    target.mLlLockLayout = Utils.castView(view, R.id.m_ll_lock_layout, "field 'mLlLockLayout'", LinearLayout.class);
    lockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRunControlLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_control_layout, "field 'mLlRunControlLayout'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.m_fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlToolBar = Utils.findRequiredViewAsType(source, R.id.m_ll_tool_bar, "field 'mLlToolBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuningFragment target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.mToolbarBackLayout = null;
    target.mToolbarRightLl1 = null;
    target.mToolbarRightLl2 = null;
    target.mTvRuningTime = null;
    target.mTvRuningDistance = null;
    target.mTvRuningSpeed = null;
    target.mFlLockRun = null;
    target.mTvStartRun = null;
    target.mFlStartRun = null;
    target.mFlStopRun = null;
    target.mSlidingButtonLockLayout = null;
    target.mLlLockLayout = null;
    target.mLlRunControlLayout = null;
    target.mMapView = null;
    target.mFlContainer = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mLlToolBar = null;

    // The listeners capture the fragment, so removing them stops the views from holding it after
    // unbinding.
    toolbarRightLl1View.setOnClickListener(null);
    toolbarRightLl1View = null;
    lockRunView.setOnClickListener(null);
    lockRunView = null;
    startRunView.setOnClickListener(null);
    startRunView = null;
    stopRunView.setOnClickListener(null);
    stopRunView = null;
    lockLayoutView.setOnClickListener(null);
    lockLayoutView = null;
  }
}
