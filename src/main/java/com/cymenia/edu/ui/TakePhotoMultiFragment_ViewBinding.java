/*
 * Binds the fragment's RecyclerView field to the m_recycleView view when the constructor runs, and
 * clears it again on unbind.
 */
package com.cymenia.edu.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;

public class TakePhotoMultiFragment_ViewBinding implements Unbinder {
    private TakePhotoMultiFragment target;

    public TakePhotoMultiFragment_ViewBinding(TakePhotoMultiFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.m_recycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TakePhotoMultiFragment target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}
