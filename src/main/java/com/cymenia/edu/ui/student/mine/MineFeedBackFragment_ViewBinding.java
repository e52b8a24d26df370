/*
 * Binds MineFeedBackFragment's two text fields and routes clicks on the photo container and the
 * submit button to its onViewClicked. References to both clickable views are kept, so unbind can
 * detach their listeners and clear the fields. unbind may run only once.
 */
package com.cymenia.edu.ui.student.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.cymenia.edu.widget.EditTextWithScrollView;
import com.ruffian.library.widget.REditText;

public class MineFeedBackFragment_ViewBinding implements Unbinder {
    private MineFeedBackFragment target;

    private View flContainerView;
    private View tvSubmitView;

    @UiThread
    public MineFeedBackFragment_ViewBinding(MineFeedBackFragment target, View source) {
        this.target = target;

        target.mEtFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.m_et_feedback_title, "field 'mEtFeedbackTitle'", REditText.class);
        target.mEtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.m_et_feedback_content, "field 'mEtFeedbackContent'", EditTextWithScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.m_fl_container, "method 'onViewClicked'");
        flContainerView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before its shared
        // flag is reset by a message posted to the main thread, so a very fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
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
        MineFeedBackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtFeedbackTitle = null;
        target.mEtFeedbackContent = null;

        // Clearing the listeners drops the anonymous classes that hold target, so these views no
        // longer keep the fragment reachable.
        flContainerView.setOnClickListener(null);
        flContainerView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
