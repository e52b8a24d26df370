/*
 * Binds T_CreateCourseSelectTimeFragment's start, scope, end and week time views and its submit
 * view from the inflated layout, and routes a click on any of the five to the fragment's single
 * onViewClicked handler. The constructor finds each view by id, writes it into the fragment's
 * field, and keeps its own reference to it. unbind later uses those references to clear the
 * fragment's fields and detach the listeners, and it can run only once.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class T_CreateCourseSelectTimeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which also marks the binding as already
   * cleared.
   */
  private T_CreateCourseSelectTimeFragment target;

  /**
   * Kept here as well as on the fragment, because unbind nulls the fragment's field before it
   * removes this view's click listener.
   */
  private View startCourseTimeView;

  private View scopeCourseTimeView;

  private View endCourseTimeView;

  private View weekCourseTimeView;

  private View submitView;

  public T_CreateCourseSelectTimeFragment_ViewBinding(
      final T_CreateCourseSelectTimeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from source, and the
    // description string names the field and method in that message; castView throws in the same
    // way when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.m_tv_start_course_time, "field 'mTvStartCourseTime' and method 'onViewClicked'");
    target.mTvStartCourseTime = Utils.castView(view, R.id.m_tv_start_course_time, "field 'mTvStartCourseTime'", TextView.class);
    startCourseTimeView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_scope_course_time, "field 'mTvScopeCourseTime' and method 'onViewClicked'");
    target.mTvScopeCourseTime = Utils.castView(view, R.id.m_tv_scope_course_time, "field 'mTvScopeCourseTime'", TextView.class);
    scopeCourseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_end_course_time, "field 'mTvEndCourseTime' and method 'onViewClicked'");
    target.mTvEndCourseTime = Utils.castView(view, R.id.m_tv_end_course_time, "field 'mTvEndCourseTime'", TextView.class);
    endCourseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_week_course_time, "field 'mTvWeekCourseTime' and method 'onViewClicked'");
    target.mTvWeekCourseTime = Utils.castView(view, R.id.m_tv_week_course_time, "field 'mTvWeekCourseTime'", TextView.class);
    weekCourseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.m_tv_submit, "field 'mTvSubmit'", RTextView.class);
    submitView = view;
    // The submit view is cast to RTextView but shares the same handler, so onViewClicked has to
    // tell the five views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T_CreateCourseSelectTimeFragment target = this.target;
    // A second call to unbind ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartCourseTime = null;
    target.mTvScopeCourseTime = null;
    target.mTvEndCourseTime = null;
    target.mTvWeekCourseTime = null;
    target.mTvSubmit = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // detached views no longer hold it.
    startCourseTimeView.setOnClickListener(null);
    startCourseTimeView = null;
    scopeCourseTimeView.setOnClickListener(null);
    scopeCourseTimeView = null;
    endCourseTimeView.setOnClickListener(null);
    endCourseTimeView = null;
    weekCourseTimeView.setOnClickListener(null);
    weekCourseTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
