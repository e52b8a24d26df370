/*
 * Binds the banner of T_Nav_HomeFragment and sends debounced taps on the start-class row to its
 * onViewClicked. unbind clears the banner field and detaches the listener; a second unbind throws
 * IllegalStateException.
 */
package com.cymenia.edu.ui.teacher.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.youth.banner.Banner;

public class T_Nav_HomeFragment_ViewBinding implements Unbinder {
  private T_Nav_HomeFragment target;

  private View mLlStartMineClassView;

  public T_Nav_HomeFragment_ViewBinding(final T_Nav_HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.m_banner_view, "field 'mBannerView'", Banner.class);
    // The row has no field in the fragment, so only this reference is kept, and only so that
    // unbind can remove its listener.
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
  public void unbind() {
    T_Nav_HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;

    mLlStartMineClassView.setOnClickListener(null);
    mLlStartMineClassView = null;
  }
}
