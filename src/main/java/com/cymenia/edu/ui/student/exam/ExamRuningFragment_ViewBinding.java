/*
 * Binds ExamRuningFragment's layout views to its fields and wires four of them to the fragment's
 * onViewClicked: the previous and next buttons, the progress text and the right toolbar view.
 * unbind nulls the fields, detaches those four listeners and can be called once per binding.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class ExamRuningFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private ExamRuningFragment target;

  /**
   * These four fields keep the clickable views so their listeners can be removed after the
   * fragment's fields are cleared.
   */
  private View tvPreviousQuestionView;

  private View tvNextQuestionView;

  private View mTvProgressTextView;

  private View mToolbarRightLl1View;

  /**
   * Each required lookup throws, naming the field, when source lacks the id or the view is of
   * another type, so the layout must contain every one of these ids.
   */
  public ExamRuningFragment_ViewBinding(final ExamRuningFragment target, View source) {
    this.target = target;

    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.m_view_pager2, "field 'mViewPager2'", ViewPager2.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_previous_question, "field 'tvPreviousQuestion' and method 'onViewClicked'");
    target.tvPreviousQuestion = Utils.castView(view, R.id.tv_previous_question, "field 'tvPreviousQuestion'", ShadowLayout.class);
    tvPreviousQuestionView = view;
    // All four listeners call the same onViewClicked, which switches on the view id.
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main thread,
    // in addition to the fragment's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_question, "field 'tvNextQuestion' and method 'onViewClicked'");
    target.tvNextQuestion = Utils.castView(view, R.id.tv_next_question, "field 'tvNextQuestion'", ShadowLayout.class);
    tvNextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExamRuningCountdwownTime = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_runing_countdwown_time, "field 'mTvExamRuningCountdwownTime'", RTextView.class);
    target.mProgressBarH = Utils.findRequiredViewAsType(source, R.id.m_progress_bar_h, "field 'mProgressBarH'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.m_tv_progress_text, "field 'mTvProgressText' and method 'onViewClicked'");
    target.mTvProgressText = Utils.castView(view, R.id.m_tv_progress_text, "field 'mTvProgressText'", TextView.class);
    mTvProgressTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    mToolbarRightLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNextQuestionText and mToolbarBackLayout are only bound, and the fragment sets their text
    // and visibility itself.
    target.tvNextQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_next_question_text, "field 'tvNextQuestionText'", TextView.class);
    target.mToolbarBackLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
  }

  @Override
  public void unbind() {
    ExamRuningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager2 = null;
    target.tvPreviousQuestion = null;
    target.tvNextQuestion = null;
    target.mTvExamRuningCountdwownTime = null;
    target.mProgressBarH = null;
    target.mTvProgressText = null;
    target.mToolbarRightLl1 = null;
    target.tvNextQuestionText = null;
    target.mToolbarBackLayout = null;

    // Listeners are cleared through the saved references because the target's fields are already
    // null at this point.
    tvPreviousQuestionView.setOnClickListener(null);
    tvPreviousQuestionView = null;
    tvNextQuestionView.setOnClickListener(null);
    tvNextQuestionView = null;
    mTvProgressTextView.setOnClickListener(null);
    mTvProgressTextView = null;
    mToolbarRightLl1View.setOnClickListener(null);
    mToolbarRightLl1View = null;
  }
}
