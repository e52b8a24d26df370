/*
 * Assigns the view pager and tab layout of T_CourseStudentsStateFragment from the inflated layout
 * by id, and sets both fields back to null in unbind.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymenia.edu.R;

public class T_CourseStudentsStateFragment_ViewBinding implements Unbinder {
  private T_CourseStudentsStateFragment target;

  public T_CourseStudentsStateFragment_ViewBinding(T_CourseStudentsStateFragment target,
      View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.m_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.m_tablayout, "field 'mTablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T_CourseStudentsStateFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mTablayout = null;
  }
}
