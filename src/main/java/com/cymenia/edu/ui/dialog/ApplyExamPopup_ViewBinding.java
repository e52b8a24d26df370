/*
 * Binds the popup's two student text views by id and clears them again on unbind. The
 * single-argument constructor searches the popup itself. A binding can be unbound only once; a
 * second call throws IllegalStateException.
 */
package com.cymenia.edu.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class ApplyExamPopup_ViewBinding implements Unbinder {
  private ApplyExamPopup target;

  @UiThread
  public ApplyExamPopup_ViewBinding(ApplyExamPopup target) {
    this(target, target);
  }

  @UiThread
  public ApplyExamPopup_ViewBinding(ApplyExamPopup target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not an RTextView.
    target.mStudentId = Utils.findRequiredViewAsType(source, R.id.m_student_id, "field 'mStudentId'", RTextView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.m_student_name, "field 'mStudentName'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyExamPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStudentId = null;
    target.mStudentName = null;
  }
}
