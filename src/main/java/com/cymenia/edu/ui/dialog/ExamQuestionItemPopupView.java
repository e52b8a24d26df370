/*
 * Shows a bottom sheet with a six-column grid of exam question items, headed by the current
 * question number. setExamOptionsInfo must run before the sheet is created, because onCreate reads
 * the stored ExamRunData to decide which answer rows to hide and to fill the grid adapter. A tap
 * on a grid item is forwarded to the caller's listener and then closes the sheet; the cancel label
 * only closes it.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.ui.adapter.ExamQuestionItemAdapter;
import com.ruffian.library.widget.RTextView;

/**
 * @description: 考试选项弹窗，底部跳出
 */
public class ExamQuestionItemPopupView extends BottomPopupView implements View.OnClickListener {


    @BindView(R.id.m_tv_current_question)
    TextView mTvCurrentQuestion;

    @BindView(R.id.m_tv_dialog_cancel)
    RTextView mTvDialogCancel;

    @BindView(R.id.m_ll_question_answer_1)
    LinearLayout mLlQuestionAnswer1;

    @BindView(R.id.m_ll_question_answer_2)
    LinearLayout mLlQuestionAnswer2;

    @BindView(R.id.m_ll_question_answer_3)
    LinearLayout mLlQuestionAnswer3;

    @BindView(R.id.m_ll_question_answer_4)
    LinearLayout mLlQuestionAnswer4;

    @BindView(R.id.m_recycle_view)
    RecyclerView mRecycleView;
    private ExamRunData mExamRunData;
    private int mCurrentIndex;
    private OnItemChildClickListener mOnItemChildClickListener;

    public ExamQuestionItemPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvCurrentQuestion = findViewById(R.id.m_tv_current_question);
        // mCurrentIndex is zero-based, so index 0 shows question 1.
        mTvCurrentQuestion.setText("当前题目："+(mCurrentIndex+1)+"题");
        findViewById(R.id.m_tv_dialog_cancel).setOnClickListener(this);


        mLlQuestionAnswer1 = findViewById(R.id.m_ll_question_answer_1);
        mLlQuestionAnswer2 = findViewById(R.id.m_ll_question_answer_2);
        mLlQuestionAnswer3 = findViewById(R.id.m_ll_question_answer_3);
        mLlQuestionAnswer4 = findViewById(R.id.m_ll_question_answer_4);
        // When isShowRecord is false, only the first two answer rows are hidden; rows 3 and 4 keep
        // the visibility set in the layout.
        if(!mExamRunData.isShowRecord()){
            findViewById(R.id.m_ll_question_answer_1).setVisibility(GONE);
            findViewById(R.id.m_ll_question_answer_2).setVisibility(GONE);
        }


        mRecycleView = findViewById(R.id.m_recycle_view);
        // Places six items per row, e.g. 20 questions fill rows of 6, 6, 6 and 2.
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        ExamQuestionItemAdapter questionOptionAdapter = new ExamQuestionItemAdapter(mExamRunData,false);
        questionOptionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Repeated quick taps are dropped by CommonUtils.isFastDoubleClickTo400, so a
                // double tap reaches the listener once.
                if (CommonUtils.isFastDoubleClickTo400()) return;
                // setExamOptionsInfo must supply a non-null listener, which is called with the
                // tapped adapter, view and position before the sheet dismisses.
                mOnItemChildClickListener.onItemChildClick(adapter,view,position);
                dismiss();
            }
        });
        mRecycleView.setAdapter(questionOptionAdapter);
        questionOptionAdapter.setNewInstance(mExamRunData.getList());
    }

    public ExamQuestionItemPopupView setExamOptionsInfo(ExamRunData  examRunData, int currentIndex,OnItemChildClickListener onItemChildClickListener) {
        mExamRunData = examRunData;
        mCurrentIndex = currentIndex;
        mOnItemChildClickListener = onItemChildClickListener;
        // Calls generateQuestionDetailVOOptionsInfo(false) on the stored data at configuration
        // time, before onCreate builds the adapter from getList().
        mExamRunData.generateQuestionDetailVOOptionsInfo(false);
        mExamRunData.getList();

        return this;
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getPopupHeight() {
        // Requests a fixed height of 426 dp, converted to pixels by DisplayUtil.
        return DisplayUtil.dip2px(getContext(), 426f);

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the app height, e.g. 1400 px on a 2000 px screen.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }


    @Override
    public void onClick(View v) {
        // Only the cancel label is registered with this listener, in onCreate.
        if (v.getId() == R.id.m_tv_dialog_cancel) {
            dismiss();
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_exam_options_item_popup;
    }

}
