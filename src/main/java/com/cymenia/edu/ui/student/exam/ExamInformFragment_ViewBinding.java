/*
 * Wires an ExamInformFragment to its inflated layout. The constructor looks up the question list
 * and the two summary text views and stores them in the fragment's fields. It also sends debounced
 * clicks on the start-exam view to the fragment's onViewClicked. unbind undoes both steps and
 * works only once.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class ExamInformFragment_ViewBinding implements Unbinder {
  private ExamInformFragment target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View view7f0903f8;

  public ExamInformFragment_ViewBinding(final ExamInformFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAllQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_all_question_count, "field 'tvAllQuestionCount'", TextView.class);
    target.tvAllQuestionScore = Utils.findRequiredViewAsType(source, R.id.tv_all_question_score, "field 'tvAllQuestionScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_exam, "method 'onViewClicked'");
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExamInformFragment target = this.target;
    // A second call finds target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvAllQuestionCount = null;
    target.tvAllQuestionScore = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
  }
}
