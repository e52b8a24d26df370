/*
 * Binds Nav_HomeFragment's view fields and click handlers to its inflated layout, and releases
 * them again. The constructor looks up each required view by id, casting where a field needs a
 * concrete type, and gives seven views a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind nulls the fragment's fields and detaches those listeners; a second unbind on the same
 * instance throws.
 */
package com.cymenia.edu.ui.student.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class Nav_HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the binding as already released.
   */
  private Nav_HomeFragment target;

  /**
   * These views are kept so that unbind can detach listeners even from views that have no field in
   * the fragment.
   */
  private View mTvStartExamView;
  private View mFlStartRunHistoryView;
  private View mFlStartAttendanceView;
  private View mTvStartRunView;
  private View mLlStartApplyExamView;
  private View mLlStartMockExamView;
  private View mLlStartMineClassView;

  @UiThread
  public Nav_HomeFragment_ViewBinding(final Nav_HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.m_banner_view, "field 'mBannerView'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTvExamSchoolTerm = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_school_term, "field 'mTvExamSchoolTerm'", TextView.class);
    target.mTvExamName = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_name, "field 'mTvExamName'", TextView.class);
    target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_time, "field 'mTvExamTime'", TextView.class);
    // m_tv_start_exam is both a field and a click target, so it is looked up once, cast to
    // ShadowLayout for the field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.m_tv_start_exam, "field 'mTvStartExam' and method 'onViewClicked'");
    target.mTvStartExam = Utils.castView(view, R.id.m_tv_start_exam, "field 'mTvStartExam'", ShadowLayout.class);
    mTvStartExamView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next frame.
    // This comes on top of the fragment's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExamCountdownTime = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_countdown_time, "field 'mTvExamCountdownTime'", TextView.class);
    target.mTvExamTimeOutPrompt = Utils.findRequiredViewAsType(source, R.id.m_tv_exam_time_out_prompt, "field 'mTvExamTimeOutPrompt'", TextView.class);
    target.mLlExamTimeOutPrompt = Utils.findRequiredViewAsType(source, R.id.m_ll_exam_time_out_prompt, "field 'mLlExamTimeOutPrompt'", LinearLayout.class);
    target.mLlMyExamInfo = Utils.findRequiredViewAsType(source, R.id.m_ll_my_exam_info, "field 'mLlMyExamInfo'", ShadowLayout.class);
    target.mTvStartExamText = Utils.findRequiredViewAsType(source, R.id.m_tv_start_exam_text, "field 'mTvStartExamText'", TextView.class);
    // This view and the five after it are click targets only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.m_fl_start_run_history, "method 'onViewClicked'");
    mFlStartRunHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fl_start_attendance, "method 'onViewClicked'");
    mFlStartAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_start_run, "method 'onViewClicked'");
    mTvStartRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_start_apply_exam, "method 'onViewClicked'");
    mLlStartApplyExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_start_mock_exam, "method 'onViewClicked'");
    mLlStartMockExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ll_start_mine_class, "method 'onViewClicked'");
    mLlStartMineClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment's view fields are nulled first so it keeps no stale views. Each listener is
    // then removed so the views no longer reach the fragment through the captured target.
    Nav_HomeFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.refreshLayout = null;
    target.mTvExamSchoolTerm = null;
    target.mTvExamName = null;
    target.mTvExamTime = null;
    target.mTvStartExam = null;
    target.mTvExamCountdownTime = null;
    target.mTvExamTimeOutPrompt = null;
    target.mLlExamTimeOutPrompt = null;
    target.mLlMyExamInfo = null;
    target.mTvStartExamText = null;

    mTvStartExamView.setOnClickListener(null);
    mTvStartExamView = null;
    mFlStartRunHistoryView.setOnClickListener(null);
    mFlStartRunHistoryView = null;
    mFlStartAttendanceView.setOnClickListener(null);
    mFlStartAttendanceView = null;
    mTvStartRunView.setOnClickListener(null);
    mTvStartRunView = null;
    mLlStartApplyExamView.setOnClickListener(null);
    mLlStartApplyExamView = null;
    mLlStartMockExamView.setOnClickListener(null);
    mLlStartMockExamView = null;
    mLlStartMineClassView.setOnClickListener(null);
    mLlStartMineClassView = null;
  }
}
