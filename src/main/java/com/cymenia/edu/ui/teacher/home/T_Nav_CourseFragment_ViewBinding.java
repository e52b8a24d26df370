/*
 * Binds the toolbar views of T_Nav_CourseFragment on top of the views bound by
 * MineCourseFragment_ViewBinding, and removes them again in unbind. The constructor runs the
 * parent binding first. It then looks up the back layout and the two right-hand buttons in the
 * source view. Both buttons send their clicks to the fragment's onViewClicked through debounced
 * listeners.
 */
package com.cymenia.edu.ui.teacher.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.student.course.MineCourseFragment_ViewBinding;
import com.ruffian.library.widget.RTextView;

public class T_Nav_CourseFragment_ViewBinding extends MineCourseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private T_Nav_CourseFragment target;

  /**
   * The raw button views are kept so that unbind can detach their listeners after the fragment's
   * own fields have been cleared.
   */
  private View mToolbarRightLl1View;

  private View mToolbarRightLl2View;

  public T_Nav_CourseFragment_ViewBinding(T_Nav_CourseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mToolbarBackLayout = Utils.findRequiredViewAsType(source, R.id.m_toolbar_back_layout, "field 'mToolbarBackLayout'", RTextView.class);
    // findRequiredView throws if the layout has no view with this id; the quoted text only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    mToolbarRightLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2' and method 'onViewClicked'");
    target.mToolbarRightLl2 = Utils.castView(view, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2'", RTextView.class);
    mToolbarRightLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T_Nav_CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackLayout = null;
    target.mToolbarRightLl1 = null;
    target.mToolbarRightLl2 = null;

    mToolbarRightLl1View.setOnClickListener(null);
    mToolbarRightLl1View = null;
    mToolbarRightLl2View.setOnClickListener(null);
    mToolbarRightLl2View = null;

    // The parent's fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
