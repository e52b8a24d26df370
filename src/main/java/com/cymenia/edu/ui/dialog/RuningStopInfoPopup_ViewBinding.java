/*
 * Butter Knife binding that fills five of the run popup's text fields by looking up their IDs
 * under a source view, and clears them again in unbind. The single-argument constructor uses the
 * popup itself as the root of the lookup.
 */
package com.cymenia.edu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymenia.edu.R;
import com.ruffian.library.widget.RTextView;

public class RuningStopInfoPopup_ViewBinding implements Unbinder {
    private RuningStopInfoPopup target;

    public RuningStopInfoPopup_ViewBinding(RuningStopInfoPopup target) {
        // The popup is itself a view, so it serves as both target and lookup root.
        this(target, target);
    }

    public RuningStopInfoPopup_ViewBinding(RuningStopInfoPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type; the
        // string only names the field in that error.
        target.mTvDelayTime = Utils.findRequiredViewAsType(source, R.id.m_tv_delay_time, "field 'mTvDelayTime'", TextView.class);
        target.mTvRunHintText01 = Utils.findRequiredViewAsType(source, R.id.m_tv_run_hint_text_01, "field 'mTvRunHintText01'", TextView.class);
        target.mTvRunState01 = Utils.findRequiredViewAsType(source, R.id.m_tv_run_state_01, "field 'mTvRunState01'", RTextView.class);
        target.mTvRunHintText02 = Utils.findRequiredViewAsType(source, R.id.m_tv_run_hint_text_02, "field 'mTvRunHintText02'", TextView.class);
        target.mTvRunState02 = Utils.findRequiredViewAsType(source, R.id.m_tv_run_state_02, "field 'mTvRunState02'", RTextView.class);
    }

    @Override
    public void unbind() {
        RuningStopInfoPopup target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDelayTime = null;
        target.mTvRunHintText01 = null;
        target.mTvRunState01 = null;
        target.mTvRunHintText02 = null;
        target.mTvRunState02 = null;
    }
}
