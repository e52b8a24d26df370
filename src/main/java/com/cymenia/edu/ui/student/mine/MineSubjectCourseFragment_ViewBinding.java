/*
 * Looks up MineSubjectCourseFragment's five text views by id and assigns them to its fields;
 * unbind clears them again.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class MineSubjectCourseFragment_ViewBinding implements Unbinder {
  private MineSubjectCourseFragment target;

  /**
   * Each lookup throws if the id is absent or the view is not an RTextView, so a mismatched layout
   * fails when the fragment's view is bound.
   */
  public MineSubjectCourseFragment_ViewBinding(MineSubjectCourseFragment target, View source) {
    this.target = target;

    target.mToolbarRightLl1 = Utils.findRequiredViewAsType(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    target.mTvMainCourseName = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_name, "field 'mTvMainCourseName'", RTextView.class);
    target.mTvMainCourseXuhao = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_xuhao, "field 'mTvMainCourseXuhao'", RTextView.class);
    target.mTvMainCourseBianhao = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_bianhao, "field 'mTvMainCourseBianhao'", RTextView.class);
    target.mTvMainCourseTeacher = Utils.findRequiredViewAsType(source, R.id.m_tv_main_course_teacher, "field 'mTvMainCourseTeacher'", RTextView.class);
  }

  @Override
  public void unbind() {
    MineSubjectCourseFragment target = this.target;
    // Unbinding twice throws because target is set to null on the first call; after that the
    // fragment holds no references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarRightLl1 = null;
    target.mTvMainCourseName = null;
    target.mTvMainCourseXuhao = null;
    target.mTvMainCourseBianhao = null;
    target.mTvMainCourseTeacher = null;
  }
}
