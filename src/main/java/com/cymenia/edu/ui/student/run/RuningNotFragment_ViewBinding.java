/*
 * Binds views from an inflated fragment layout onto a RuningNotFragment's fields and wires their
 * click handling, then undoes both on request. The constructor looks up each view id under the
 * given root, casts it to the field's declared type and stores it on the target. Five of those
 * views also get a debouncing click listener that forwards to the fragment's single onViewClicked
 * method. The binding keeps its own references to those five views so that unbind can detach their
 * listeners after it has already cleared the fragment's fields. Each binding can be unbound once;
 * a second unbind throws.
 */
package com.cymenia.edu.ui.student.run;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jaltanex.commonres.widget.CircleImageView;
import com.cymenia.edu.R;
import com.cymenia.edu.widget.SlidingButtonLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public class RuningNotFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets this to null, and that null is how a repeated unbind
   * is detected.
   */
  private RuningNotFragment target;

  /**
   * Held apart from the fragment's mToolbarRightLl1 field so the listener can still be removed
   * after unbind nulls that field; the same holds for the four fields below.
   */
  private View mToolbarRightLl1View;
  private View mFlLockRunView;
  private View mFlStartRunView;
  private View mFlStopRunView;
  private View mLlLockLayoutView;

  /**
   * source is the root whose descendants are searched. Every lookup here is required, so a layout
   * that lacks one of these ids, or holds a view of an incompatible class, makes the constructor
   * throw with the fields assigned before that point already set.
   */
  public RuningNotFragment_ViewBinding(final RuningNotFragment target, View source) {
    this.target = target;

    target.mToolbarBackLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    View view;
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    // The cast is separate from the lookup because the raw View is still needed below for the
    // stored reference and the listener.
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    mToolbarRightLl1View = view;
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call this same method, so the tapped view is passed on for the
        // fragment to tell which control fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fl_lock_run, "field 'mFlLockRun' and method 'onViewClicked'");
    target.mFlLockRun = Utils.castView(view, R.id.m_fl_lock_run, "field 'mFlLockRun'", RFrameLayout.class);
    mFlLockRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; unlike the frame bound next, this view gets no click listener here.
    target.mTvStartRun = Utils.findRequiredViewAsType(source, R.id.m_tv_start_run, "field 'mTvStartRun'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.m_fl_start_run, "field 'mFlStartRun' and method 'onViewClicked'");
    target.mFlStartRun = Utils.castView(view, R.id.m_fl_start_run, "field 'mFlStartRun'", RFrameLayout.class);
    mFlStartRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fl_stop_run, "field 'mFlStopRun' and method 'onViewClicked'");
    target.mFlStopRun = Utils.castView(view, R.id.m_fl_stop_run, "field 'mFlStopRun'", RFrameLayout.class);
    mFlStopRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSlidingButtonLockLayout = Utils.findRequiredViewAsType(source, R.id.m_sliding_button_lock_layout, "field 'mSlidingButtonLockLayout'", SlidingButtonLayout.class);
    view = Utils.findRequiredView(source, R.id.m_ll_lock_layout, "field 'mLlLockLayout' and method 'onViewClicked'");
    target.mLlLockLayout = Utils.castView(view, R.id.m_ll_lock_layout, "field 'mLlLockLayout'", LinearLayout.class);
    mLlLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRunControlLayout = Utils.findRequiredViewAsType(source, R.id.m_ll_run_control_layout, "field 'mLlRunControlLayout'", LinearLayout.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.m_fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.m_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mLlToolBar = Utils.findRequiredViewAsType(source, R.id.m_ll_tool_bar, "field 'mLlToolBar'", LinearLayout.class);
    target.mTvRunNotHText = Utils.findRequiredViewAsType(source, R.id.m_tv_run_not_h_text, "field 'mTvRunNotHText'", RTextView.class);
    target.mTvRunNotMText = Utils.findRequiredViewAsType(source, R.id.m_tv_run_not_m_text, "field 'mTvRunNotMText'", RTextView.class);
    target.mTvRunNotSText = Utils.findRequiredViewAsType(source, R.id.m_tv_run_not_s_text, "field 'mTvRunNotSText'", RTextView.class);
    target.mIvCourseImage = Utils.findRequiredViewAsType(source, R.id.m_iv_course_image, "field 'mIvCourseImage'", CircleImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.m_tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvJoinState = Utils.findRequiredViewAsType(source, R.id.m_tv_join_state, "field 'mTvJoinState'", RTextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.m_tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvCourseCode = Utils.findRequiredViewAsType(source, R.id.m_tv_course_code, "field 'mTvCourseCode'", TextView.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.m_tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseLocation = Utils.findRequiredViewAsType(source, R.id.m_tv_course_location, "field 'mTvCourseLocation'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.mTvRunLocation = Utils.findRequiredViewAsType(source, R.id.m_tv_run_location, "field 'mTvRunLocation'", RTextView.class);
    target.mTvRunLocationHintText = Utils.findRequiredViewAsType(source, R.id.m_tv_run_location_hint_text, "field 'mTvRunLocationHintText'", TextView.class);
  }

  @Override
  public void unbind() {
    RuningNotFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so a fragment instance
    // that outlives its views does not keep that tree reachable.
    target.mToolbarBackLayout = null;
    target.mToolbarRightLl1 = null;
    target.mFlLockRun = null;
    target.mTvStartRun = null;
    target.mFlStartRun = null;
    target.mFlStopRun = null;
    target.mSlidingButtonLockLayout = null;
    target.mLlLockLayout = null;
    target.mLlRunControlLayout = null;
    target.mFlContainer = null;
    target.mToolbarTitle = null;
    target.mToolBar = null;
    target.mLlToolBar = null;
    target.mTvRunNotHText = null;
    target.mTvRunNotMText = null;
    target.mTvRunNotSText = null;
    target.mIvCourseImage = null;
    target.mTvCourseName = null;
    target.mTvJoinState = null;
    target.mTvTeacherName = null;
    target.mTvCourseCode = null;
    target.mTvCourseTime = null;
    target.mTvCourseLocation = null;
    target.mMapView = null;
    target.mTvRunLocation = null;
    target.mTvRunLocationHintText = null;

    // Listeners are removed through the binding's own references because the fragment fields were
    // nulled above. Each anonymous listener captures the final target, so a listener left attached
    // would keep the fragment reachable from its view.
    mToolbarRightLl1View.setOnClickListener(null);
    mToolbarRightLl1View = null;
    mFlLockRunView.setOnClickListener(null);
    mFlLockRunView = null;
    mFlStartRunView.setOnClickListener(null);
    mFlStartRunView = null;
    mFlStopRunView.setOnClickListener(null);
    mFlStopRunView = null;
    mLlLockLayoutView.setOnClickListener(null);
    mLlLockLayoutView = null;
  }
}
