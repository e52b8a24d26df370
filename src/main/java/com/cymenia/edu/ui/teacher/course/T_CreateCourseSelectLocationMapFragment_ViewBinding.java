/*
 * Binds the views of the location-map fragment. It looks up two toolbar text views, a map view and
 * an edit text in the source hierarchy and assigns them to the target fragment's fields. Both
 * toolbar views go to the fragment's single onViewClicked handler through debouncing listeners.
 * The two toolbar views are also kept here so that unbind can detach their listeners. unbind
 * clears every bound field and may run only once, because a second call throws.
 */
package com.cymenia.edu.ui.teacher.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cymenia.edu.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class T_CreateCourseSelectLocationMapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private T_CreateCourseSelectLocationMapFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View toolbarRightLl1View;

  private View toolbarRightLl2View;

  public T_CreateCourseSelectLocationMapFragment_ViewBinding(
      final T_CreateCourseSelectLocationMapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout missing this view
    // fails during binding, not on first use.
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1' and method 'onViewClicked'");
    target.mToolbarRightLl1 = Utils.castView(view, R.id.m_toolbar_right_ll1, "field 'mToolbarRightLl1'", RTextView.class);
    toolbarRightLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2' and method 'onViewClicked'");
    target.mToolbarRightLl2 = Utils.castView(view, R.id.m_toolbar_right_ll2, "field 'mToolbarRightLl2'", RTextView.class);
    toolbarRightLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
    target.mEtLocationText = Utils.findRequiredViewAsType(source, R.id.m_et_location_text, "field 'mEtLocationText'", REditText.class);
  }

  @Override
  public void unbind() {
    T_CreateCourseSelectLocationMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.mToolbarRightLl1 = null;
    target.mToolbarRightLl2 = null;
    target.mMapView = null;
    target.mEtLocationText = null;

    // Listeners are removed because they capture the fragment, and the views may outlive this
    // binding.
    toolbarRightLl1View.setOnClickListener(null);
    toolbarRightLl1View = null;
    toolbarRightLl2View.setOnClickListener(null);
    toolbarRightLl2View = null;
  }
}
