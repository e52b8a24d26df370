/*
 * Connects ExamDetailFragment's fields to the views in its inflated layout by id and routes clicks
 * on the start and cancel buttons to its onViewClicked; unbind undoes both, after which the
 * fragment's view fields are null.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.cymenia.edu.R;

public class ExamDetailFragment_ViewBinding implements Unbinder {
  private ExamDetailFragment target;

  /**
   * Kept so unbind can detach the click listener from the start-exam button; view7f0903bd does the
   * same for the cancel button.
   */
  private View view7f0903f8;

  private View view7f0903bd;

  public ExamDetailFragment_ViewBinding(final ExamDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so
    // each field here must match fragment_exam_detail.
    target.tvExamStartTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_start_time, "field 'tvExamStartTime'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.tvExamMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_exam_max_count, "field 'tvExamMaxCount'", TextView.class);
    target.tvExamApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_exam_apply_count, "field 'tvExamApplyCount'", TextView.class);
    target.tvExamLocation = Utils.findRequiredViewAsType(source, R.id.tv_exam_location, "field 'tvExamLocation'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvExamCountdwownTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_countdwown_time, "field 'tvExamCountdwownTime'", TextView.class);
    // Each clickable view is looked up once and used both for the field and for a
    // DebouncingOnClickListener, which filters rapid repeated clicks before passing the clicked
    // view to onViewClicked, whose id picks the branch.
    view = Utils.findRequiredView(source, R.id.tv_start_exam, "field 'tvStartExam' and method 'onViewClicked'");
    target.tvStartExam = Utils.castView(view, R.id.tv_start_exam, "field 'tvStartExam'", ShadowLayout.class);
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_apply, "field 'tvCancelApply' and method 'onViewClicked'");
    target.tvCancelApply = Utils.castView(view, R.id.tv_cancel_apply, "field 'tvCancelApply'", ShadowLayout.class);
    view7f0903bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartExamText = Utils.findRequiredViewAsType(source, R.id.tv_start_exam_text, "field 'tvStartExamText'", TextView.class);
    target.tvExamSchoolTerm = Utils.findRequiredViewAsType(source, R.id.tv_exam_school_term, "field 'tvExamSchoolTerm'", TextView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvExamApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_apply_time, "field 'tvExamApplyTime'", TextView.class);
    target.mLlExamApplyTime = Utils.findRequiredViewAsType(source, R.id.m_ll_exam_apply_time, "field 'mLlExamApplyTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; ExamDetailFragment's countdown checks
    // tvExamCountdwownTime for null because a tick can arrive after this.
    target.tvExamStartTime = null;
    target.tvExamTime = null;
    target.tvExamMaxCount = null;
    target.tvExamApplyCount = null;
    target.tvExamLocation = null;
    target.tvExamStatus = null;
    target.tvExamCountdwownTime = null;
    target.tvStartExam = null;
    target.tvCancelApply = null;
    target.tvStartExamText = null;
    target.tvExamSchoolTerm = null;
    target.tvExamName = null;
    target.tvExamApplyTime = null;
    target.mLlExamApplyTime = null;

    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
    view7f0903bd.setOnClickListener(null);
    view7f0903bd = null;
  }
}
