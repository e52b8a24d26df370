/*
 * Connects a TestFragment to its inflated layout. The constructor looks up the three image views
 * and three buttons by id, stores the images in the fragment's fields and routes every button
 * click to onViewClicked. unbind reverses this by nulling the fragment fields and detaching the
 * listeners. It may run only once, because a second call finds target already null and throws.
 */
package com.cymenia.edu.ui.student.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a repeated call.
   */
  private TestFragment target;

  /**
   * Button references are kept only so unbind can remove their click listeners.
   */
  private View startTestView;
  private View popTestView;
  private View popAndStartTestView;

  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or,
    // for typed lookups, when the view has a different type.
    target.mImageTest01 = Utils.findRequiredViewAsType(source, R.id.m_image_test_01, "field 'mImageTest01'", ImageView.class);
    target.mImageTest02 = Utils.findRequiredViewAsType(source, R.id.m_image_test_02, "field 'mImageTest02'", ImageView.class);
    target.mImageTest03 = Utils.findRequiredViewAsType(source, R.id.m_image_test_03, "field 'mImageTest03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_tv_start_test, "method 'onViewClicked'");
    startTestView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled; the fragment adds its own fast-double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_pop_test, "method 'onViewClicked'");
    popTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv_pop_and_start_test, "method 'onViewClicked'");
    popAndStartTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.mImageTest01 = null;
    target.mImageTest02 = null;
    target.mImageTest03 = null;

    startTestView.setOnClickListener(null);
    startTestView = null;
    popTestView.setOnClickListener(null);
    popTestView = null;
    popAndStartTestView.setOnClickListener(null);
    popAndStartTestView = null;
  }
}
