/*
 * Binds the answer options of one choice question (single choice, true/false or multiple choice)
 * and sets each option's left icon. In review mode (isShowRecord), the icon compares the parent
 * question's correct answer with the user's answer. During a live or mock exam, the icon mirrors
 * the option's checked flag, and a click listener toggles that flag. The flags live on the option
 * objects in getData(), so the selection persists in the data the caller passed in, and every
 * toggle redraws the whole list.
 */
package com.cymenia.edu.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonsdk.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

/**
 * 考试题目 选择类型题目的option数据适配
 */
public class ExamRuningVpCheckLayoutAdapter extends BaseQuickAdapter<ExamQuestionListResponse.QuestionDetailVO.OptionsInfo, BaseViewHolder> {

    /**
     * The question these options belong to. It supplies the question type and the answer strings
     * used for review icons and for deciding between single and multiple selection.
     */
    ExamQuestionListResponse.QuestionDetailVO prentItemData;
    private ExamRunData mExamRunData;

    public ExamRuningVpCheckLayoutAdapter(ExamQuestionListResponse.QuestionDetailVO prentItemData, ExamRunData examRunData) {
        super(R.layout.rv_item_exam_runing_check_layout);

        this.prentItemData = prentItemData;
        this.mExamRunData = examRunData;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExamQuestionListResponse.QuestionDetailVO.OptionsInfo item) {
        try {
            RTextView checkBox = helper.getView(R.id.check_box_question);
            RTextViewHelper rhelper = checkBox.getHelper();
            helper.setText(R.id.check_box_question, item.getContent());
            int checkedResid = R.drawable.iv_exam_runing_checked_selected;

            // Review mode takes priority over the run type. In review mode no click listener is
            // attached, so options cannot be toggled.
            if (mExamRunData.isShowRecord()) {
                //查看解析
                checkedResid = getIconDrawableByItem(item);
            } else {
                switch (mExamRunData.getExamRunType()) {
                    case EXAM_RUNING:
                        checkedResid = R.drawable.iv_exam_runing_checked_selected;
                        if (!item.isChecked()) {
                            checkedResid = R.drawable.iv_exam_runing_checked_unselected;
                        }
                        //选择点击事件
                        setOnCheckListener(helper, checkBox);
                        break;
                    case EXAM_MOCK:
                        checkedResid = R.drawable.iv_exam_runing_checked_selected;
                        if (!item.isChecked()) {
                            checkedResid = R.drawable.iv_exam_runing_checked_unselected;
                        }
                        //选择点击事件
                        setOnCheckListener(helper, checkBox);
                        break;
                    default:
                        break;
                }
            }


            Drawable icon = ContextCompat.getDrawable(getContext(), checkedResid);
            rhelper.setIconNormalLeft(icon);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches options by substring against the answer strings, and treats a null user answer as
     * "". If the answer is "AC" and the user picked "AB", then A and C keep the selected icon, B
     * gets the error icon and D is unselected. The two empty branches keep the selected icon for
     * every correct option, whether or not the user picked it. Question types outside 1–3 always
     * show the unselected icon.
     */
    private int getIconDrawableByItem(ExamQuestionListResponse.QuestionDetailVO.OptionsInfo item) {
        int checkedResid;
        checkedResid = R.drawable.iv_exam_runing_checked_selected;
        switch (QuestionType.getEnumByType(prentItemData.getQuestionType())) {
            case TYPE1://单选
            case TYPE2://判断
            case TYPE3://多选
                String myAnswer = prentItemData.getMyAnswer() == null ? "" : prentItemData.getMyAnswer();
                //包含在正确答案里面的选项显示为选中
                if (prentItemData.getAnswer().contains(item.getOption()) && myAnswer.contains(item.getOption())) {

                } else if (prentItemData.getAnswer().contains(item.getOption())) {

                } else if (myAnswer.contains(item.getOption())) {
                    checkedResid = R.drawable.iv_exam_runing_checked_error;
                } else {
                    checkedResid = R.drawable.iv_exam_runing_checked_unselected;

                }
                break;
            default:
                checkedResid = R.drawable.iv_exam_runing_checked_unselected;
                break;
        }
        return checkedResid;
    }

    /**
     * 选项点击后切换选中状态，忽略过快的重复点击
     */
    private void setOnCheckListener(BaseViewHolder helper, RTextView checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive too soon after the previous one, as judged by
                // CommonUtils.isFastDoubleClickTo100, are dropped.
                if (CommonUtils.isFastDoubleClickTo100()) return;

                checkedItemByType(helper);
            }
        });
    }


    /**
     * Only question type 3 allows more than one option. A null parent question counts as single
     * selection.
     */
    private boolean getIsMultSelect() {
        // 1-单选 2-判断 3-多选 4-填空 5-问答
        return prentItemData != null && prentItemData.getQuestionType() == 3;
    }

    /**
     * 根据题目类型来判断是否需要取消选择其他选项
     */
    private void checkedItemByType(BaseViewHolder helper) {
        int layoutPosition = helper.getLayoutPosition();
        List<ExamQuestionListResponse.QuestionDetailVO.OptionsInfo> items = getData();
        // The tapped option is toggled before the others are cleared. In single-choice and
        // true/false questions, tapping the option that is already checked therefore leaves
        // nothing selected. notifyDataSetChanged then redraws every option so the icons match the
        // flags.
        items.get(layoutPosition).setChecked(!items.get(layoutPosition).isChecked());
        //非多选题 只能单选
        if (!getIsMultSelect()) {
            for (int i = 0; i < items.size(); i++) {
                ExamQuestionListResponse.QuestionDetailVO.OptionsInfo optionsInfo = items.get(i);
                if (layoutPosition != i) {
                    optionsInfo.setChecked(false); //处理选择题型选中其他关闭
                }
            }
        }
        notifyDataSetChanged();
    }

}
