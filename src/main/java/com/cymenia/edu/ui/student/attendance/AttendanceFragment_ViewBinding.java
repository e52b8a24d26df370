/*
 * Binds AttendanceFragment's view fields to a layout and later releases them. The constructor
 * resolves the map view, course image, name, teacher and location, the start and end time, state
 * and delay views, state icons, attendance time, location and hint texts. Any missing id fails the
 * binding. Two of these views, the course image and the start-attendance background, also get
 * debouncing click listeners that forward to the fragment's onViewClicked. unbind nulls every
 * field and both listeners, and throws if it is called a second time.
 */
package com.cymenia.edu.ui.student.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jaltanex.commonres.widget.CircleImageView;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class AttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind call can be detected.
   */
  private AttendanceFragment target;

  /**
   * The clickable views are held here as well as in the fragment, because unbind clears the
   * fragment's fields before it removes the listeners.
   */
  private View mTvCourseImageView;

  private View mIvStartAttendanceBgView;

  @UiThread
  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    // Looked up as a plain View first because this view is both a bound field and a click source;
    // castView then checks that it is a CircleImageView.
    view = Utils.findRequiredView(source, R.id.m_tv_course_image, "field 'mTvCourseImage' and method 'onViewClicked'");
    target.mTvCourseImage = Utils.castView(view, R.id.m_tv_course_image, "field 'mTvCourseImage'", CircleImageView.class);
    mTvCourseImageView = view;
    // The clicked view is passed through, so onViewClicked can tell the course image from the
    // start-attendance background by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.m_tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.m_tv_course_teacher, "field 'mTvCourseTeacher'", RTextView.class);
    target.mTvCourseLocation = Utils.findRequiredViewAsType(source, R.id.m_tv_course_location, "field 'mTvCourseLocation'", RTextView.class);
    target.mTvAttendanceStartTime = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_start_time, "field 'mTvAttendanceStartTime'", TextView.class);
    target.mTvAttendanceStartState = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_start_state, "field 'mTvAttendanceStartState'", RTextView.class);
    target.mTvAttendanceStartDelay = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_start_delay, "field 'mTvAttendanceStartDelay'", RTextView.class);
    target.mTvAttendanceEndTime = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_end_time, "field 'mTvAttendanceEndTime'", TextView.class);
    target.mTvAttendanceEndState = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_end_state, "field 'mTvAttendanceEndState'", RTextView.class);
    target.mTvAttendanceEndDelay = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_end_delay, "field 'mTvAttendanceEndDelay'", RTextView.class);
    target.mTvAttendanceStateText = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_state_text, "field 'mTvAttendanceStateText'", TextView.class);
    target.mTvAttendanceTime = Utils.findRequiredViewAsType(source, R.id.m_tv_attendance_time, "field 'mTvAttendanceTime'", TextView.class);
    target.mAttendanceLocation = Utils.findRequiredViewAsType(source, R.id.m_attendance_location, "field 'mAttendanceLocation'", RTextView.class);
    // Same two-step lookup as the course image: the view gets a click listener, and castView
    // checks that it is an RImageView.
    view = Utils.findRequiredView(source, R.id.m_iv_start_attendance_bg, "field 'mIvStartAttendanceBg' and method 'onViewClicked'");
    target.mIvStartAttendanceBg = Utils.castView(view, R.id.m_iv_start_attendance_bg, "field 'mIvStartAttendanceBg'", RImageView.class);
    mIvStartAttendanceBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvAttendanceStartState = Utils.findRequiredViewAsType(source, R.id.m_iv_attendance_start_state, "field 'mIvAttendanceStartState'", ImageView.class);
    target.mIvAttendanceEndState = Utils.findRequiredViewAsType(source, R.id.m_iv_attendance_end_state, "field 'mIvAttendanceEndState'", ImageView.class);
    target.mAttendanceHintText = Utils.findRequiredViewAsType(source, R.id.m_attendance_hint_text, "field 'mAttendanceHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // Only the first unbind gets past this check; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no references to these
    // views.
    target.mMapView = null;
    target.mTvCourseImage = null;
    target.mTvCourseName = null;
    target.mTvCourseTeacher = null;
    target.mTvCourseLocation = null;
    target.mTvAttendanceStartTime = null;
    target.mTvAttendanceStartState = null;
    target.mTvAttendanceStartDelay = null;
    target.mTvAttendanceEndTime = null;
    target.mTvAttendanceEndState = null;
    target.mTvAttendanceEndDelay = null;
    target.mTvAttendanceStateText = null;
    target.mTvAttendanceTime = null;
    target.mAttendanceLocation = null;
    target.mIvStartAttendanceBg = null;
    target.mIvAttendanceStartState = null;
    target.mIvAttendanceEndState = null;
    target.mAttendanceHintText = null;

    // The listeners are removed through the stored views, because the matching fragment fields
    // were already nulled above.
    mTvCourseImageView.setOnClickListener(null);
    mTvCourseImageView = null;
    mIvStartAttendanceBgView.setOnClickListener(null);
    mIvStartAttendanceBgView = null;
  }
}
