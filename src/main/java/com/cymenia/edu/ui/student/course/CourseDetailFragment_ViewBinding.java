/*
 * Binds the course detail fragment's layout into its fields and routes clicks on four of those
 * views to its onViewClicked method. The constructor looks up each id in the source view, casts it
 * and stores it on the target. It also keeps its own reference to each clickable view so that
 * unbind can remove the listeners after the target's fields are cleared. unbind may run only once
 * per binding.
 */
package com.cymenia.edu.ui.student.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.CircleImageView;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  private CourseDetailFragment target;

  /**
   * These four fields hold the clickable views apart from the target's fields, because unbind
   * nulls the target's fields first and still needs these views to detach their listeners.
   */
  private View clickedToolbarRightLl1;

  private View clickedTvStartRun;

  private View clickedTvStartAttendance;

  private View clickedTvJoinCourse;

  public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws with this description if the layout has no view with the id, so a renamed
    // or removed id fails at bind time rather than as a later null pointer.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    // castView throws if the found view is not an RTextView, so the layout's widget type must
    // match the field's declared type.
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    clickedToolbarRightLl1 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, and the
    // shared handler must tell the four buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step, and no extra reference is kept
    // to them.
    target.mIvCourseIcon = Utils.findRequiredViewAsType(source, R.id.m_iv_course_icon, "field 'mIvCourseIcon'", CircleImageView.class);
    target.mTvCourseDetailName = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_name, "field 'mTvCourseDetailName'", TextView.class);
    target.mTvCourseDetailTeacher = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_teacher, "field 'mTvCourseDetailTeacher'", RTextView.class);
    target.mTvCourseDetailLocation = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_location, "field 'mTvCourseDetailLocation'", RTextView.class);
    target.mTvCourseDetailTime = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_time, "field 'mTvCourseDetailTime'", RTextView.class);
    target.mTvCourseDetailStudentNum = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_student_num, "field 'mTvCourseDetailStudentNum'", RTextView.class);
    target.mTvCourseDetailText = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_text, "field 'mTvCourseDetailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_tv_start_run, "field 'mTvStartRun' and method 'onViewClicked'");
    target.mTvStartRun = Utils.castView(view, R.id.m_tv_start_run, "field 'mTvStartRun'", RTextView.class);
    clickedTvStartRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_start_attendance, "field 'mTvStartAttendance' and method 'onViewClicked'");
    target.mTvStartAttendance = Utils.castView(view, R.id.m_tv_start_attendance, "field 'mTvStartAttendance'", RTextView.class);
    clickedTvStartAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_join_course, "field 'mTvJoinCourse' and method 'onViewClicked'");
    target.mTvJoinCourse = Utils.castView(view, R.id.m_tv_join_course, "field 'mTvJoinCourse'", RTextView.class);
    clickedTvJoinCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCourseDetailGroupInfo = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_group_info, "field 'mTvCourseDetailGroupInfo'", RTextView.class);
    target.mTvCourseDetailJoinTime = Utils.findRequiredViewAsType(source, R.id.m_tv_course_detail_join_time, "field 'mTvCourseDetailJoinTime'", RTextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailFragment target = this.target;
    // A second call throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a failure partway through still leaves this
    // binding marked as cleared.
    this.target = null;

    target.mToolbarRightLl1 = null;
    target.mIvCourseIcon = null;
    target.mTvCourseDetailName = null;
    target.mTvCourseDetailTeacher = null;
    target.mTvCourseDetailLocation = null;
    target.mTvCourseDetailTime = null;
    target.mTvCourseDetailStudentNum = null;
    target.mTvCourseDetailText = null;
    target.mTvStartRun = null;
    target.mTvStartAttendance = null;
    target.mTvJoinCourse = null;
    target.mTvCourseDetailGroupInfo = null;
    target.mTvCourseDetailJoinTime = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the fragment does not keep it alive.
    clickedToolbarRightLl1.setOnClickListener(null);
    clickedToolbarRightLl1 = null;
    clickedTvStartRun.setOnClickListener(null);
    clickedTvStartRun = null;
    clickedTvStartAttendance.setOnClickListener(null);
    clickedTvStartAttendance = null;
    clickedTvJoinCourse.setOnClickListener(null);
    clickedTvJoinCourse = null;
  }
}
