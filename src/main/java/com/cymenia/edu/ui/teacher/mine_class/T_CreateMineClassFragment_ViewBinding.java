/*
 * Connects T_CreateMineClassFragment to its inflated layout. The constructor looks up each bound
 * view, casts it to its field type, stores it in the fragment, and routes clicks on the add-photo,
 * show-photo and submit views to onViewClicked through debouncing listeners. It keeps those three
 * views so unbind can detach their listeners. unbind clears the fragment's view fields and may run
 * only once.
 */
package com.cymenia.edu.ui.teacher.mine_class;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class T_CreateMineClassFragment_ViewBinding implements Unbinder {
  private T_CreateMineClassFragment target;

  private View addPhotoClickView;
  private View showPhotoClickView;
  private View submitClickView;

  public T_CreateMineClassFragment_ViewBinding(final T_CreateMineClassFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup fail with an exception naming both the field and the click
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.m_fl_add_photo, "field 'mFlAddPhoto' and method 'onViewClicked'");
    target.mFlAddPhoto = Utils.castView(view, R.id.m_fl_add_photo, "field 'mFlAddPhoto'", RFrameLayout.class);
    addPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvImgPhoto = Utils.findRequiredViewAsType(source, R.id.m_iv_img_photo, "field 'mIvImgPhoto'", RImageView.class);
    view = Utils.findRequiredView(source, R.id.m_fl_show_photo, "field 'mFlShowPhoto' and method 'onViewClicked'");
    target.mFlShowPhoto = Utils.castView(view, R.id.m_fl_show_photo, "field 'mFlShowPhoto'", FrameLayout.class);
    showPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtClassName = Utils.findRequiredViewAsType(source, R.id.m_et_class_name, "field 'mEtClassName'", REditText.class);
    target.mTvTeacherSelect = Utils.findRequiredViewAsType(source, R.id.m_tv_teacher_select, "field 'mTvTeacherSelect'", RTextView.class);
    // The submit view has no field in the fragment, only a click listener, so the only reference
    // kept is for unbind.
    view = Utils.findRequiredView(source, R.id.m_tv_submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T_CreateMineClassFragment target = this.target;
    // A second unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAddPhoto = null;
    target.mIvImgPhoto = null;
    target.mFlShowPhoto = null;
    target.mEtClassName = null;
    target.mTvTeacherSelect = null;

    // Listeners are detached before the view references are dropped, so clicks on views that are
    // still attached no longer reach the fragment.
    addPhotoClickView.setOnClickListener(null);
    addPhotoClickView = null;
    showPhotoClickView.setOnClickListener(null);
    showPhotoClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
