/*
 * ButterKnife binding that fills RunHistoryFragment's pager and tab fields from the inflated
 * layout and nulls them again on unbind. findRequiredViewAsType fails if an id is missing or has
 * the wrong view type, and its error names the field given here.
 */
package com.cymenia.edu.ui.student.run_history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymenia.edu.R;

public class RunHistoryFragment_ViewBinding implements Unbinder {
  private RunHistoryFragment target;

  @UiThread
  public RunHistoryFragment_ViewBinding(RunHistoryFragment target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.m_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.m_tablayout, "field 'mTablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHistoryFragment target = this.target;
    // unbind works once. A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mTablayout = null;
  }
}
