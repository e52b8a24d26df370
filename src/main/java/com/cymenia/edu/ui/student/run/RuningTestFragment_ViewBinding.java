/*
 * Binds views from an inflated layout onto a RuningTestFragment's fields and wires click handling,
 * following the same lookup, cast and listener pattern as the sibling binding. Fifteen views are
 * assigned, and four of them forward clicks through a debouncing listener to the fragment's
 * onViewClicked. The binding keeps its own references to those four views so unbind can detach
 * their listeners after clearing the fragment's fields. Each binding can be unbound once; a second
 * unbind throws.
 */
package com.cymenia.edu.ui.student.run;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.SlidingButtonLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public class RuningTestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private RuningTestFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the listener once that field
   * is nulled; the next three fields play the same role.
   */
  private View mFlLockRunView;
  private View mFlStartRunView;
  private View mFlStopRunView;
  private View mLlLockLayoutView;

  /**
   * Every lookup is required, so a missing id or an incompatible view class under source makes the
   * constructor throw with the fields bound so far already set.
   */
  public RuningTestFragment_ViewBinding(final RuningTestFragment target, View source) {
    this.target = target;

    target.mToolbarBackLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    // Both toolbar views on the right are bound as fields only; neither gets a listener here, so
    // any click handling for them has to be set up by the fragment.
    target.mToolbarRightLl1 = Utils.findRequiredViewAsType(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    target.mToolbarRightLl2 = Utils.findRequiredViewAsType(source, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2'", RTextView.class);
    target.mTvRuningTime = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_time, "field 'mTvRuningTime'", TextView.class);
    target.mTvRuningDistance = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_distance, "field 'mTvRuningDistance'", RTextView.class);
    target.mTvRuningSpeed = Utils.findRequiredViewAsType(source, R.id.m_tv_runing_speed, "field 'mTvRuningSpeed'", TextView.class);
    View view;
    // findRequiredView plus castView is used instead of a single typed lookup because the untyped
    // View is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.m_fl_lock_run, "field 'mFlLockRun' and method 'onViewClicked'");
    target.mFlLockRun = Utils.castView(view, R.id.m_fl_lock_run, "field 'mFlLockRun'", RFrameLayout.class);
    mFlLockRunView = view;
    // Drops further clicks that arrive before the previous one has been handled, so a quick double
    // tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four listeners share one handler, so the tapped view is passed on for the fragment
        // to tell which control fired.
        target.onViewClicked(p0);
      }
    });
    target.mTvStartRun = Utils.findRequiredViewAsType(source, R.id.m_tv_start_run, "field 'mTvStartRun'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.m_fl_start_run, "field 'mFlStartRun' and method 'onViewClicked'");
    target.mFlStartRun = Utils.castView(view, R.id.m_fl_start_run, "field 'mFlStartRun'", RFrameLayout.class);
    mFlStartRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fl_stop_run, "field 'mFlStopRun' and method 'onViewClicked'");
    target.mFlStopRun = Utils.castView(view, R.id.m_fl_stop_run, "field 'mFlStopRun'", RFrameLayout.class);
    mFlStopRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSlidingButtonLockLayout = Utils.findRequiredViewAsType(source, R.id.m_sliding_button_lock_layout, "field 'mSlidingButtonLockLayout'", SlidingButtonLayout.class);
    view = Utils.findRequiredView(source, R.id.m_ll_lock_layout, "field 'mLlLockLayout' and method 'onViewClicked'");
    target.mLlLockLayout = Utils.castView(view, R.id.m_ll_lock_layout, "field 'mLlLockLayout'", LinearLayout.class);
    mLlLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRunControlLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_control_layout, "field 'mLlRunControlLayout'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.m_fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RuningTestFragment target = this.target;
    // Throws on a second unbind rather than clearing the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on the view tree once its views are gone.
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

    // Listeners are removed through the binding's own references because the matching fragment
    // fields were already nulled; each listener captures the fragment, so leaving it attached
    // would keep the fragment reachable.
    mFlLockRunView.setOnClickListener(null);
    mFlLockRunView = null;
    mFlStartRunView.setOnClickListener(null);
    mFlStartRunView = null;
    mFlStopRunView.setOnClickListener(null);
    mFlStopRunView = null;
    mLlLockLayoutView.setOnClickListener(null);
    mLlLockLayoutView = null;
  }
}
