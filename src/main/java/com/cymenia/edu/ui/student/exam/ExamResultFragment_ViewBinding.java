/*
 * Binds the views of ExamResultFragment's layout to the fragment's fields and sends clicks on the
 * finish and start-exam views to the fragment's onViewClicked. The constructor looks up each bound
 * view by id under the given root and assigns it. unbind reverses this by nulling the fields and
 * removing the two click listeners, and it may run only once per binding.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class ExamResultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released, so a second unbind
   * throws.
   */
  private ExamResultFragment target;

  /**
   * The finish and start-exam views are kept as plain View references so unbind can still remove
   * their listeners after the fragment's typed fields are nulled.
   */
  private View mTvExamFinishView;

  private View tvStartExamView;

  /**
   * Each lookup uses findRequiredView or findRequiredViewAsType. These fail with an exception
   * naming the field when the id is missing under source or the view has the wrong type, so the
   * layout must contain all of these ids.
   */
  public ExamResultFragment_ViewBinding(final ExamResultFragment target, View source) {
    this.target = target;

    View view;
    target.mTvExamSchoolTerm = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_school_term, "field 'mTvExamSchoolTerm'", TextView.class);
    target.mTvExamName = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_name, "field 'mTvExamName'", TextView.class);
    target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_time, "field 'mTvExamTime'", TextView.class);
    target.tvExamSubmitCount = Utils.findRequiredViewAsType(source, R.id.tv_exam_submit_count, "field 'tvExamSubmitCount'", TextView.class);
    target.mTvExamHighestScore = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_highest_score, "field 'mTvExamHighestScore'", TextView.class);
    target.mTvExamRightNum = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_right_num, "field 'mTvExamRightNum'", TextView.class);
    target.mTvExamWrongNum = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_wrong_num, "field 'mTvExamWrongNum'", TextView.class);
    target.mTvExamNoMakeNum = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_no_make_num, "field 'mTvExamNoMakeNum'", TextView.class);
    target.mTvExamRuningCountdwownTime = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_runing_countdwown_time, "field 'mTvExamRuningCountdwownTime'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.m_tv_exam_finish, "field 'mTvExamFinish' and method 'onViewClicked'");
    target.mTvExamFinish = Utils.castView(view, R.id.m_tv_exam_finish, "field 'mTvExamFinish'", ShadowLayout.class);
    mTvExamFinishView = view;
    // Both clickable views share one handler, and the fragment tells them apart by the clicked
    // view's id. DebouncingOnClickListener drops further clicks until it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartExamText = Utils.findRequiredViewAsType(source, R.id.tv_start_exam_text, "field 'tvStartExamText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_exam, "field 'tvStartExam' and method 'onViewClicked'");
    target.tvStartExam = Utils.castView(view, R.id.tv_start_exam, "field 'tvStartExam'", ShadowLayout.class);
    tvStartExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNextQuestion is bound as a field only and gets no click listener here.
    target.tvNextQuestion = Utils.findRequiredViewAsType(source, R.id.tv_next_question, "field 'tvNextQuestion'", ShadowLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.m_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLlExamRuningPromptInfo = Utils.findRequiredViewAsType(source, R.id.m_ll_exam_runing_prompt_info, "field 'mLlExamRuningPromptInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExamSchoolTerm = null;
    target.mTvExamName = null;
    target.mTvExamTime = null;
    target.tvExamSubmitCount = null;
    target.mTvExamHighestScore = null;
    target.mTvExamRightNum = null;
    target.mTvExamWrongNum = null;
    target.mTvExamNoMakeNum = null;
    target.mTvExamRuningCountdwownTime = null;
    target.mTvExamFinish = null;
    target.tvStartExamText = null;
    target.tvStartExam = null;
    target.tvNextQuestion = null;
    target.mRecycleView = null;
    target.mLlExamRuningPromptInfo = null;

    // Listeners are removed through the saved references because the target's fields were already
    // set to null above.
    mTvExamFinishView.setOnClickListener(null);
    mTvExamFinishView = null;
    tvStartExamView.setOnClickListener(null);
    tvStartExamView = null;
  }
}
