/*
 * Shows a centered dialog with an apply button and a close icon. The caller first passes exam data
 * and a click callback through setExamInfo, and onClick forwards apply taps to that callback
 * before closing the dialog. Both buttons ignore rapid repeat taps through
 * CommonUtils.isFastDoubleClick.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jaltanex.commonsdk.utils.CommonUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ExamEntity;
import com.ruffian.library.widget.RTextView;

public class ApplyExamPopup extends CenterPopupView implements View.OnClickListener {

    @BindView(R.id.m_student_id)
    RTextView mStudentId;

    @BindView(R.id.m_student_name)
    RTextView mStudentName;
    ExamEntity mExamInfo;
    View.OnClickListener onApplyExamCallBack;

    public ApplyExamPopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mStudentId = findViewById(R.id.m_student_id);
        mStudentName = findViewById(R.id.m_student_name);
        findViewById(R.id.tv_apply_exam).setOnClickListener(this);
        findViewById(R.id.m_iv_close).setOnClickListener(this);

    }

    /**
     * Stores the values that onClick reads later and returns this, so the call can be chained
     * before showing. A null listener is allowed: the apply button then only dismisses.
     */
    public ApplyExamPopup setExamInfo(ExamEntity examInfo ,OnClickListener onClickListener) {
        mExamInfo = examInfo;
        onApplyExamCallBack = onClickListener;
        return this;
    }


    @Override
    protected int getMaxWidth() {
        // Caps the width at 80% of the window, e.g. a 1080 px wide window gives (int) 864.0 = 864
        // px.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_apply_exam_popup;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_iv_close) {
            if (CommonUtils.isFastDoubleClick()) return;
            dismiss();
        } else if (id == R.id.tv_apply_exam) {//报名考试
            if (CommonUtils.isFastDoubleClick()) return;
            // The callback receives the tapped apply view as its argument and runs before dismiss
            // is requested.
            if (onApplyExamCallBack != null) {
                onApplyExamCallBack.onClick(v);
            }
            dismiss();
        }
    }
}
