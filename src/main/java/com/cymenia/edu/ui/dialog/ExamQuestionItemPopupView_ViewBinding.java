/*
 * Binds the question picker popup's header, cancel label, four answer rows and grid by id, and
 * nulls each field again on unbind. The one-argument constructor uses the popup itself as the view
 * root, so its content must already be inflated. A second unbind throws IllegalStateException
 * because target is cleared on the first.
 */
package com.cymenia.edu.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class ExamQuestionItemPopupView_ViewBinding implements Unbinder {
  private ExamQuestionItemPopupView target;

  @UiThread
  public ExamQuestionItemPopupView_ViewBinding(ExamQuestionItemPopupView target) {
    this(target, target);
  }

  @UiThread
  public ExamQuestionItemPopupView_ViewBinding(ExamQuestionItemPopupView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the stated class, so a layout
    // change that drops or retypes any of these seven views makes construction fail.
    target.mTvCurrentQuestion = Utils.findRequiredViewAsType(source, R.id.m_tv_current_question, "field 'mTvCurrentQuestion'", TextView.class);
    target.mTvDialogCancel = Utils.findRequiredViewAsType(source, R.id.m_tv_dialog_cancel, "field 'mTvDialogCancel'", RTextView.class);
    target.mLlQuestionAnswer1 = Utils.findRequiredViewAsType(source, R.id.m_ll_question_answer_1, "field 'mLlQuestionAnswer1'", LinearLayout.class);
    target.mLlQuestionAnswer2 = Utils.findRequiredViewAsType(source, R.id.m_ll_question_answer_2, "field 'mLlQuestionAnswer2'", LinearLayout.class);
    target.mLlQuestionAnswer3 = Utils.findRequiredViewAsType(source, R.id.m_ll_question_answer_3, "field 'mLlQuestionAnswer3'", LinearLayout.class);
    target.mLlQuestionAnswer4 = Utils.findRequiredViewAsType(source, R.id.m_ll_question_answer_4, "field 'mLlQuestionAnswer4'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.m_recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamQuestionItemPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject any later unbind before the fields are
    // touched.
    this.target = null;

    target.mTvCurrentQuestion = null;
    target.mTvDialogCancel = null;
    target.mLlQuestionAnswer1 = null;
    target.mLlQuestionAnswer2 = null;
    target.mLlQuestionAnswer3 = null;
    target.mLlQuestionAnswer4 = null;
    target.mRecycleView = null;
  }
}
