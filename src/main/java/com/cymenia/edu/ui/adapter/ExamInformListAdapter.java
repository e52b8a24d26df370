/*
 * Shows one row per exam question type, with the type's name, the number of questions and the
 * total score.
 */
package com.cymenia.edu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.ExamEntity;

public class ExamInformListAdapter extends BaseQuickAdapter<ExamEntity.QuestionTypeCount, BaseViewHolder> {

    public ExamInformListAdapter() {
        super(R.layout.rv_item_exam_inform);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamEntity.QuestionTypeCount item) {
        helper.setText(R.id.tv_question_type, item.getQuestionTypeName());
        // Adding the number to "" passes it as text, so it is shown as a number and not looked up
        // as a string resource id.
        helper.setText(R.id.tv_question_count, "" + item.getCount());
        helper.setText(R.id.tv_question_score, "" + item.getScoreCount());
    }
}
