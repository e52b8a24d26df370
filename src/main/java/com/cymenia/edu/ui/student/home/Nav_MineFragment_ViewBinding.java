/*
 * Connects Nav_MineFragment's view fields and click handler to the views of its inflated layout,
 * and later disconnects them. The constructor looks up each view by id in source and fails with a
 * message naming the field or method when an id is missing or a typed field gets the wrong view
 * class. Ten views get a debouncing listener that forwards to target.onViewClicked, and each of
 * these is kept in a field so unbind can remove its listener. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.cymenia.edu.ui.student.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltanex.commonres.widget.CircleImageView;
import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class Nav_MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings have already been released.
   */
  private Nav_MineFragment target;

  /**
   * Listener views are held here because seven of them (info, setting, course, feedback, about,
   * edit info, exam) have no field on the fragment, and unbind needs every one to detach its
   * listener.
   */
  private View mMineHeaderView;
  private View mMineSubjectCourseView;
  private View mMineStatisticsView;
  private View mMineInfoView;
  private View mSettingView;
  private View mMineCourseView;
  private View mFeedbackView;
  private View mAboutView;
  private View mEditMineInfoView;
  private View mMineExamView;

  public Nav_MineFragment_ViewBinding(final Nav_MineFragment target, View source) {
    this.target = target;

    // view is reused: each view that both fills a field and takes clicks is looked up once, cast
    // into the field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.m_iv_mine_header, "field 'mIvMineHeader' and method 'onViewClicked'");
    target.mIvMineHeader = Utils.castView(view, R.id.m_iv_mine_header, "field 'mIvMineHeader'", CircleImageView.class);
    mMineHeaderView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable it posts after the previous click; the fragment's isFastDoubleClick check applies
    // on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, for fields that need no listener.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.m_tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserCode = Utils.findRequiredViewAsType(source, R.id.m_tv_user_code, "field 'mTvUserCode'", TextView.class);
    target.mTvUserState = Utils.findRequiredViewAsType(source, R.id.m_tv_user_state, "field 'mTvUserState'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.m_ll_mine_subject_course, "field 'mLlMineSubjectCourse' and method 'onViewClicked'");
    target.mLlMineSubjectCourse = Utils.castView(view, R.id.m_ll_mine_subject_course, "field 'mLlMineSubjectCourse'", LinearLayout.class);
    mMineSubjectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserRunCount = Utils.findRequiredViewAsType(source, R.id.m_tv_user_run_count, "field 'mTvUserRunCount'", TextView.class);
    target.mTvUserRunStateYCount = Utils.findRequiredViewAsType(source, R.id.m_tv_user_run_state_y_count, "field 'mTvUserRunStateYCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_ll_mine_statistics, "field 'mLlMineStatistics' and method 'onViewClicked'");
    target.mLlMineStatistics = Utils.castView(view, R.id.m_ll_mine_statistics, "field 'mLlMineStatistics'", LinearLayout.class);
    mMineStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMyExamInfo = Utils.findRequiredViewAsType(source, R.id.m_ll_my_exam_info, "field 'mLlMyExamInfo'", ShadowLayout.class);
    target.mTvMyExamScore = Utils.findRequiredViewAsType(source, R.id.m_tv_my_exam_score, "field 'mTvMyExamScore'", TextView.class);
    // These views are bound only to the method, so the error message names just onViewClicked and
    // no fragment field is set.
    view = Utils.findRequiredView(source, R.id.m_ll_mine_info, "method 'onViewClicked'");
    mMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_setting, "method 'onViewClicked'");
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_mine_course, "method 'onViewClicked'");
    mMineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_feedback, "method 'onViewClicked'");
    mFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_about, "method 'onViewClicked'");
    mAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_rl_edit_mine_info, "method 'onViewClicked'");
    mEditMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_mine_exam, "method 'onViewClicked'");
    mMineExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Nav_MineFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment object can outlive its views, so its view fields are set to null; code reading
    // them after this gets null.
    target.mIvMineHeader = null;
    target.mTvUserName = null;
    target.mTvUserCode = null;
    target.mTvUserState = null;
    target.mLlMineSubjectCourse = null;
    target.mTvUserRunCount = null;
    target.mTvUserRunStateYCount = null;
    target.mLlMineStatistics = null;
    target.mLlMyExamInfo = null;
    target.mTvMyExamScore = null;

    // Listeners are removed so the views no longer reach target through the anonymous listener
    // objects.
    mMineHeaderView.setOnClickListener(null);
    mMineHeaderView = null;
    mMineSubjectCourseView.setOnClickListener(null);
    mMineSubjectCourseView = null;
    mMineStatisticsView.setOnClickListener(null);
    mMineStatisticsView = null;
    mMineInfoView.setOnClickListener(null);
    mMineInfoView = null;
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mMineCourseView.setOnClickListener(null);
    mMineCourseView = null;
    mFeedbackView.setOnClickListener(null);
    mFeedbackView = null;
    mAboutView.setOnClickListener(null);
    mAboutView = null;
    mEditMineInfoView.setOnClickListener(null);
    mEditMineInfoView = null;
    mMineExamView.setOnClickListener(null);
    mMineExamView = null;
  }
}
