/*
 * Binds the answer field for fill-in (type 4) and essay (type 5) questions. The layout holds two
 * counting edit fields, and only the one that matches the parent question's type is shown. The
 * stored answer is written into that field, and a text watcher copies every later edit back into
 * the option's myAnswer, so the option data holds the current input. In review mode
 * (isShowRecord), both fields are disabled and their hints are cleared.
 */
package com.cymenia.edu.ui.adapter;

import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.cymenia.edu.widget.EditTextWithCount;
import com.cymenia.edu.widget.MyTextWatcher;

/**
 * 考试题目 填空、问答 类型题目的option数据适配
 */
public class ExamRuningVpEditLayoutAdapter extends BaseQuickAdapter<ExamQuestionListResponse.QuestionDetailVO.OptionsInfo, BaseViewHolder> {
    ExamQuestionListResponse.QuestionDetailVO prentItemData;
    private ExamRunData mExamRunData;

    public ExamRuningVpEditLayoutAdapter(ExamQuestionListResponse.QuestionDetailVO prentItemData, ExamRunData examRunData) {
        super(R.layout.rv_item_exam_runing_edit_layout);
        this.prentItemData = prentItemData;
        this.mExamRunData = examRunData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamQuestionListResponse.QuestionDetailVO.OptionsInfo item) {
        try {
            // Both fields are hidden first. Any type other than 4 or 5 therefore shows no field,
            // and a recycled row never keeps the other field visible.
            helper.setGone(R.id.edit_text_count1, true);
            helper.setGone(R.id.edit_text_count2, true);
            EditTextWithCount etEditView1 = helper.getView(R.id.edit_text_count1);
            EditTextWithCount etEditView2 = helper.getView(R.id.edit_text_count2);
            etEditView1.setEnabled(!mExamRunData.isShowRecord());
            etEditView2.setEnabled(!mExamRunData.isShowRecord());

            // In review mode the hints are cleared, so an unanswered question shows an empty field
            // instead of an input prompt.
            if (mExamRunData.isShowRecord()) {
                etEditView1.setHintText("");
                etEditView2.setHintText("");
            }

            EditTextWithCount etEditView = null;
            switch (QuestionType.getEnumByType(prentItemData.getQuestionType())) {
                case TYPE4:
                    helper.setGone(R.id.edit_text_count1, false);
                    etEditView = helper.getView(R.id.edit_text_count1);
                    break;
                case TYPE5:
                    helper.setGone(R.id.edit_text_count2, false);
                    etEditView = helper.getView(R.id.edit_text_count2);
                    break;
            }

            //初始化填写内容
            if (etEditView != null) {
                //removeTextChangedListener
                TextWatcher textWatcherByViewTag = getTextWatcherByViewTag(etEditView);
                if (textWatcherByViewTag != null) {
                    etEditView.getEditText().removeTextChangedListener(textWatcherByViewTag);
                }


                // The saved answer is filled in before the new watcher is attached, so loading the
                // text does not go through the watcher added here.
                etEditView.setText(item.getMyAnswer());
                etEditView.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        item.setMyAnswer(s + "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取editview特定tag的
     */
    private TextWatcher getTextWatcherByViewTag(EditTextWithCount editTextWithCount) {
        // Returns null unless the tag holds a TextWatcher. Any other tag value or an empty tag is
        // ignored.
        TextWatcher textWatcher = null;
        Object tag = editTextWithCount.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            textWatcher = (TextWatcher) tag;
        }
        return textWatcher;
    }
}
