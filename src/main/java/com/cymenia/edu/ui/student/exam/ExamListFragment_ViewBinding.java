/*
 * Looks up the tab bar, the term label and the pager in an inflated layout and stores them in an
 * ExamListFragment's fields; unbind clears them again. The fragment can use these fields only
 * after the constructor has run and before unbind.
 */
package com.cymenia.edu.ui.student.exam;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymenia.edu.R;

public class ExamListFragment_ViewBinding implements Unbinder {
  private ExamListFragment target;

  public ExamListFragment_ViewBinding(ExamListFragment target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.m_tablayout, "field 'mTablayout'", TabLayout.class);
    target.tvExamSchoolTerm = Utils.findRequiredViewAsType(source, R.id.tv_exam_school_term, "field 'tvExamSchoolTerm'", TextView.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.m_view_pager2, "field 'mViewPager2'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ExamListFragment target = this.target;
    // Only one unbind is allowed; target is nulled below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.tvExamSchoolTerm = null;
    target.mViewPager2 = null;
  }
}
