/*
 * Connects RunHistoryWeekFragment's view fields and its click handler to an inflated layout. The
 * constructor looks up each required view by id in source, casts it to the field's type and
 * assigns it to the target. Four of the views also get a debouncing click listener that forwards
 * to onViewClicked, and those views are kept here so unbind can detach the listeners. unbind
 * undoes all of this and may run only once for each binding.
 */
package com.cymenia.edu.ui.student.run_history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.statusview.WZPStateFrameLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.MyRadioGroup;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RunHistoryWeekFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a second unbind finds it null and throws.
   */
  private RunHistoryWeekFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View timeSwitchLayoutView;

  private View toTopViewView;

  private View previousTimeView;

  private View nextTimeView;

  /**
   * Every lookup is required: a missing id or a wrong view type fails here, and the description
   * string names the field and method in the error.
   */
  public RunHistoryWeekFragment_ViewBinding(final RunHistoryWeekFragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the same reference is cast into the field and also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.m_ll_time_switch_layout, "field 'mLlTimeSwitchLayout' and method 'onViewClicked'");
    target.mLlTimeSwitchLayout = Utils.castView(view, R.id.m_ll_time_switch_layout, "field 'mLlTimeSwitchLayout'", LinearLayout.class);
    timeSwitchLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread. The fragment's isFastDoubleClick check adds its own guard for the week
    // buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRunHistoryLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_history_layout, "field 'mLlRunHistoryLayout'", RLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_tv_to_top_view, "field 'mTvToTopView' and method 'onViewClicked'");
    target.mTvToTopView = Utils.castView(view, R.id.m_tv_to_top_view, "field 'mTvToTopView'", RTextView.class);
    toTopViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRunInfo1Layout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_info1_layout, "field 'mLlRunInfo1Layout'", LinearLayout.class);
    target.mLlRunInfo2Layout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_info2_layout, "field 'mLlRunInfo2Layout'", LinearLayout.class);
    target.mTvWeekTime = Utils.findRequiredViewAsType(source, R.id.m_tv_week_time, "field 'mTvWeekTime'", TextView.class);
    target.mTvRunAllCount = Utils.findRequiredViewAsType(source, R.id.m_tv_run_all_count, "field 'mTvRunAllCount'", TextView.class);
    target.mTvRunDayCount = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_count, "field 'mTvRunDayCount'", TextView.class);
    target.mTvRunDayTimeCount = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_time_count, "field 'mTvRunDayTimeCount'", TextView.class);
    target.mTvRunDayMileageCount = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_mileage_count, "field 'mTvRunDayMileageCount'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.m_radio_group, "field 'mRadioGroup'", MyRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.m_tv_previous_time, "field 'mTvPreviousTime' and method 'onViewClicked'");
    target.mTvPreviousTime = Utils.castView(view, R.id.m_tv_previous_time, "field 'mTvPreviousTime'", RTextView.class);
    previousTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_next_time, "field 'mTvNextTime' and method 'onViewClicked'");
    target.mTvNextTime = Utils.castView(view, R.id.m_tv_next_time, "field 'mTvNextTime'", RTextView.class);
    nextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFlStateLayout = Utils.findRequiredViewAsType(source, R.id.m_fl_state_layout, "field 'mFlStateLayout'", WZPStateFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvRunAllHint = Utils.findRequiredViewAsType(source, R.id.m_tv_run_all_hint, "field 'mTvRunAllHint'", TextView.class);
    target.mTvRunDayHint = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_hint, "field 'mTvRunDayHint'", TextView.class);
    target.mTvRunDayTimeHint = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_time_hint, "field 'mTvRunDayTimeHint'", TextView.class);
    target.mTvRunDayMileageHint = Utils.findRequiredViewAsType(source, R.id.m_tv_run_day_mileage_hint, "field 'mTvRunDayMileageHint'", TextView.class);
  }

  /**
   * Nulls every view field on the fragment so it no longer holds the old layout, then removes the
   * four click listeners. After this, the fragment's null checks on mTvWeekTime and refreshLayout
   * keep later callbacks from touching views.
   */
  @Override
  public void unbind() {
    RunHistoryWeekFragment target = this.target;
    // Stops a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTimeSwitchLayout = null;
    target.mLlRunHistoryLayout = null;
    target.mTvToTopView = null;
    target.mLlRunInfo1Layout = null;
    target.mLlRunInfo2Layout = null;
    target.mTvWeekTime = null;
    target.mTvRunAllCount = null;
    target.mTvRunDayCount = null;
    target.mTvRunDayTimeCount = null;
    target.mTvRunDayMileageCount = null;
    target.mRadioGroup = null;
    target.mTvPreviousTime = null;
    target.mTvNextTime = null;
    target.refreshLayout = null;
    target.mFlStateLayout = null;
    target.recyclerView = null;
    target.mTvRunAllHint = null;
    target.mTvRunDayHint = null;
    target.mTvRunDayTimeHint = null;
    target.mTvRunDayMileageHint = null;

    // Removing the listeners breaks the path from these views back to the fragment through
    // onViewClicked.
    timeSwitchLayoutView.setOnClickListener(null);
    timeSwitchLayoutView = null;
    toTopViewView.setOnClickListener(null);
    toTopViewView = null;
    previousTimeView.setOnClickListener(null);
    previousTimeView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
  }
}
