/*
 * Binds a Nav_CourseFragment to its layout. The pager, the tab strip and the toolbar text view are
 * looked up by id and stored in the fragment, and clicks on the toolbar view go to onViewClicked.
 * unbind nulls those fields and removes the listener, throwing if the bindings were already
 * cleared.
 */
package com.cymenia.edu.ui.student.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class Nav_CourseFragment_ViewBinding implements Unbinder {
  private Nav_CourseFragment target;

  private View toolbarRightView;

  public Nav_CourseFragment_ViewBinding(final Nav_CourseFragment target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.m_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.m_tablayout, "field 'mTablayout'", TabLayout.class);
    // The same view backs both a field and a click method. It is looked up once untyped and then
    // cast to RTextView, with an exception naming the field if the type does not match.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    // Kept only so unbind can detach the click listener.
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Nav_CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mTablayout = null;
    target.mToolbarRightLl1 = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
