/*
 * Shows a centered status dialog with a title, a message and an optional commit button, styled for
 * success or failure. setStatusInfo stores the texts and the flag. onCreate reads them once to
 * choose the colors, the top icon and whether the button appears, so setStatusInfo must be called
 * before the popup is created.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaltanex.commonsdk.utils.CommonUtils;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ExamEntity;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

/**
 * @description 全局的信息提示框，存在几种不能类型的文字内容
 */
public class GlobalStatusPopup extends CenterPopupView implements View.OnClickListener {

    @BindView(R.id.m_iv_net_status)
    RTextView mIvNetStatus;

    @BindView(R.id.m_tv_message_info)
    TextView mTvMessageInfo;


    @BindView(R.id.tv_commit)
    ShadowLayout tvCommit;
    String mTitle;
    String mMessage;
    ExamEntity mExamInfo;
    boolean mIsSuccess;

    public GlobalStatusPopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvNetStatus = findViewById(R.id.m_iv_net_status);
        tvCommit = findViewById(R.id.tv_commit);
        // Failure is the default: the commit button is hidden, and the title uses color_FF6F6C and
        // the error icon. The success branch replaces all three.
        tvCommit.setVisibility(GONE);
        int colorValue = R.color.color_FF6F6C;
        int iconId = R.drawable.iv_default_status_error;
        if(mIsSuccess){
            colorValue = R.color.color_000000;
            iconId = R.drawable.iv_default_status_success;
            tvCommit.setVisibility(VISIBLE);
        }
        // The color and icon are set through RTextViewHelper, which places the icon above the
        // title text.
        RTextViewHelper rth = mIvNetStatus.getHelper();
        rth.setTextColorNormal(ContextCompat.getColor(getContext(),colorValue));
        rth.setIconNormalTop(ContextCompat.getDrawable(getContext(), iconId));
        mTvMessageInfo = findViewById(R.id.m_tv_message_info);
        mIvNetStatus.setText(mTitle);
        mTvMessageInfo.setText(mMessage);
        // The message color is the same for both outcomes.
        mTvMessageInfo.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));
        tvCommit.setOnClickListener(this);
    }

    /**
     * Returns this for chaining; the stored values are read only in onCreate.
     */
    public GlobalStatusPopup setStatusInfo(String title,String message,boolean isSuccess) {
        mTitle = title;
        mMessage = message;
        mIsSuccess = isSuccess;

        return this;
    }


    @Override
    protected int getMaxWidth() {
        // Caps the width at 80% of the window, as in ApplyExamPopup.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_apply_exam_success_popup;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            // Repeated quick taps are ignored; the button is visible only in the success state.
            if (CommonUtils.isFastDoubleClick()) return;
            dismiss();
        }
    }
}
