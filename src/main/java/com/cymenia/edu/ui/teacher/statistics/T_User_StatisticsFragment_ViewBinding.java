/*
 * Connects a T_User_StatisticsFragment to its inflated layout. The constructor fills the chart,
 * radio group, range label and both arrow button fields from required views under source. It gives
 * the previous and next buttons a debouncing listener that calls the fragment's onViewClicked.
 * unbind may run once; it nulls those fields and detaches both listeners.
 */
package com.cymenia.edu.ui.teacher.statistics;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class T_User_StatisticsFragment_ViewBinding implements Unbinder {
  private T_User_StatisticsFragment target;

  private View previousTimeView;

  private View nextTimeView;

  public T_User_StatisticsFragment_ViewBinding(final T_User_StatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.m_line_chart, "field 'mLineChart'", LineChart.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.m_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The previous button is both a field and a click target, so the one found view is cast into
    // the field, kept here for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.m_tv_previous_time, "field 'mTvPreviousTime' and method 'onViewClicked'");
    target.mTvPreviousTime = Utils.castView(view, R.id.m_tv_previous_time, "field 'mTvPreviousTime'", RTextView.class);
    previousTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.m_tv_select_time, "field 'mTvSelectTime'", TextView.class);
    // The next button is handled the same way; the fragment also toggles its enabled state from
    // the range helpers.
    view = Utils.findRequiredView(source, R.id.m_tv_next_time, "field 'mTvNextTime' and method 'onViewClicked'");
    target.mTvNextTime = Utils.castView(view, R.id.m_tv_next_time, "field 'mTvNextTime'", RTextView.class);
    nextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T_User_StatisticsFragment target = this.target;
    // A second unbind call throws here instead of touching the already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.mRadioGroup = null;
    target.mTvPreviousTime = null;
    target.mTvSelectTime = null;
    target.mTvNextTime = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling
    // onViewClicked on the fragment after unbind.
    previousTimeView.setOnClickListener(null);
    previousTimeView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
  }
}
