/*
 * Looks up the hint text view once and uses it both as the mTvRunHintText field and as the click
 * target that forwards to onViewClicked through a debouncing listener. unbind clears the field,
 * detaches the listener and throws if it is called a second time.
 */
package com.cymenia.edu.ui.student.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class RunStartHintFragment_ViewBinding implements Unbinder {
  private RunStartHintFragment target;

  private View view7f090245;

  @UiThread
  public RunStartHintFragment_ViewBinding(final RunStartHintFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_tv_run_hint_text, "field 'mTvRunHintText' and method 'onViewClicked'");
    // castView checks that the view found by id is a TextView before it is assigned to the field.
    target.mTvRunHintText = Utils.castView(view, R.id.m_tv_run_hint_text, "field 'mTvRunHintText'", TextView.class);
    view7f090245 = view;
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
    RunStartHintFragment target = this.target;
    // After the first unbind target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRunHintText = null;

    view7f090245.setOnClickListener(null);
    view7f090245 = null;
  }
}
