/*
 * Adds the exam-manager row of T_Nav_MineFragment to the bindings made by
 * Nav_MineFragment_ViewBinding, and clears that row before the parent's unbind runs.
 */
package com.cymenia.edu.ui.teacher.home;

import android.view.View;

import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.student.home.Nav_MineFragment_ViewBinding;
import com.ruffian.library.widget.RLinearLayout;

public class T_Nav_MineFragment_ViewBinding extends Nav_MineFragment_ViewBinding {
  private T_Nav_MineFragment target;

  public T_Nav_MineFragment_ViewBinding(T_Nav_MineFragment target, View source) {
    // The parent's views are bound first.
    super(target, source);

    this.target = target;

    target.mLlExamManager = Utils.findRequiredViewAsType(source, R.id.m_ll_exam_manager, "field 'mLlExamManager'", RLinearLayout.class);
  }

  @Override
  public void unbind() {
    T_Nav_MineFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlExamManager = null;

    super.unbind();
  }
}
