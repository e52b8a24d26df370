/*
 * ButterKnife binder: the constructor finds m_recycleView in the source view and stores it in the
 * fragment, throwing if it is missing or has the wrong type. unbind clears that field and throws
 * if called a second time.
 */
package com.cymenia.edu.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class TakePhotoFragment_ViewBinding implements Unbinder {
  private TakePhotoFragment target;

  @UiThread
  public TakePhotoFragment_ViewBinding(TakePhotoFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.m_recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind hits the check above.
    this.target = null;

    target.mRecycleView = null;
  }
}
