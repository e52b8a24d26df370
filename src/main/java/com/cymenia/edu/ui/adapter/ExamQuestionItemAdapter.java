/*
 * Shows one numbered cell per exam question, as an answer-sheet grid, and colors each cell by the
 * state of its answer. Choice questions (types 1–3) and written questions (types 4–5) each have
 * their own color rule. In review mode (ExamRunData.isShowRecord) or result mode, choice cells
 * show right or wrong; while an exam or mock exam is running, cells only show answered versus
 * unanswered.
 */
package com.cymenia.edu.ui.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

/**
 * 考试题目列表的item
 */
public class ExamQuestionItemAdapter extends BaseQuickAdapter<ExamQuestionListResponse.QuestionDetailVO, BaseViewHolder> {

    private ExamRunData mExamRunData;
    private final boolean mIsResult;

    public ExamQuestionItemAdapter(ExamRunData examRunData, boolean isResult) {
        super(R.layout.rv_item_exam_question);
        this.mExamRunData = examRunData;
        this.mIsResult = isResult;
        addChildClickViewIds(R.id.tv_question_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestionListResponse.QuestionDetailVO item) {
        try {
            int layoutPosition = helper.getLayoutPosition();
//          题型（1-单选 2-判断 3-多选 4-填空 5-问答）
            int bg_color=R.color.color_F2F2F2;
            switch (QuestionType.getEnumByType(item.getQuestionType())) {
                case TYPE1:
                case TYPE2:
                case TYPE3:
                    bg_color = getSelectQuestionStatusColor(item);
                    break;
                case TYPE4:
                case TYPE5:
                    bg_color = getEditQuestionStatusColor(item);
                    break;

            }

            RTextView tvItem= helper.getView(R.id.tv_question_item);
            RTextViewHelper helper1 = tvItem.getHelper();
            helper1.setBackgroundColorNormal(ContextCompat.getColor(getContext(),bg_color));
            helper1.setTextColorNormal(ContextCompat.getColor(getContext(),R.color.color_333333));
            // The cell's label is its 1-based position, so the holder at layout position 0 shows
            // "1".
            tvItem.setText(""+(layoutPosition+1));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 计算编辑类型的题目状态
     */
    private int getEditQuestionStatusColor(ExamQuestionListResponse.QuestionDetailVO item) {
        return item.getMyAnswerIsNull() ? R.color.color_F2F2F2 : R.color.color_D5D5D5;

    }

    /**
     * 计算选择类型的题目状态
     */
    private int getSelectQuestionStatusColor(ExamQuestionListResponse.QuestionDetailVO item) {
        int bg_color;
        // Right or wrong is shown only when reviewing records or viewing results. An empty answer
        // stays F2F2F2, a fully correct answer gets 0AC9AA, and any other answer gets FF6F6C.
        if (mExamRunData.isShowRecord()||mIsResult) {
            if (TextUtils.isEmpty(item.getMyAnswer())) {
                bg_color = R.color.color_F2F2F2;
            } else {
                boolean myAnswerIsAllCorrect = item.getMyAnswerIsAllCorrect();
                if (myAnswerIsAllCorrect) {
                    bg_color = R.color.color_0AC9AA;
                } else {
                    bg_color = R.color.color_FF6F6C;
                }
            }
        } else {//这里为考试与模考
            // During a live or mock exam, correctness is hidden. The cell only turns D5D5D5 once
            // getMyAnswerIsNull() reports an answer.
            bg_color=item.getMyAnswerIsNull() ? R.color.color_F2F2F2 : R.color.color_D5D5D5;

        }
        return bg_color;
    }
}
