/*
 * Binds each exam question to a card that shows its type name, its text and a nested vertical list
 * of its options. convert picks the nested adapter by question type. Choice and true/false types
 * get ExamRuningVpCheckLayoutAdapter, and fill-in and essay types get
 * ExamRuningVpEditLayoutAdapter. Both receive the question and the shared ExamRunData. The same
 * ExamRunData, through isShowRecord, decides whether the answer and analysis block is shown. Touch
 * listeners on the card and on the nested list hide the soft keyboard while the user presses or
 * drags.
 */
package com.cymenia.edu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.QuestionType;
import com.cymenia.edu.bean.response.ExamQuestionListResponse;
import com.cymenia.edu.bean.response.ExamRunData;
import com.weikaiyun.fragmentation.SupportHelper;

public class ExamRuningVpLayout1Adapter extends BaseQuickAdapter<ExamQuestionListResponse.QuestionDetailVO, BaseViewHolder> {

    /**
     * Session state set once in the constructor, passed to every nested option adapter and read
     * again in setQuestionAnswerInfo.
     */
    private ExamRunData mExamRunData;


    public ExamRuningVpLayout1Adapter(ExamRunData examRunData) {
        super(R.layout.rv_item_exam_runing_layout1);
        this.mExamRunData = examRunData;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final ExamQuestionListResponse.QuestionDetailVO item) {
        try {
            // Set on every bind, replacing any earlier listener on a recycled holder; the listener
            // returns false, so taps and scrolling still reach the views.
            hideParentSoftKeyborad(helper.getView(R.id.m_shadowLayout));
            hideParentSoftKeyborad(helper.getView(R.id.recycle_view));

            helper.setText(R.id.tv_exam_question_type, item.getQuestionTypeName());
            helper.setText(R.id.tv_exam_question_name, item.getContent());

            RecyclerView recyclerView = helper.getView(R.id.recycle_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(linearLayoutManager);

            Context context = getContext();
            // Recycled holders keep their decorations, so the count check stops a decoration being
            // added again on each rebind. Dividers are transparent and zero thick; only the last
            // option gets 20dp of space below it.
            if (recyclerView.getItemDecorationCount() == 0) {
                RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(getContext())
                        .color(ContextCompat.getColor(context, R.color.color_00000000))
                        .thickness(DisplayUtil.dip2px(context, 0f))
                        .lastLineVisibleAndThickness(true, DisplayUtil.dip2px(context, 20f))
                        .create();

                recyclerView.addItemDecoration(decoration);
            }

            BaseQuickAdapter adapter;
            adapter = new ExamRuningVpCheckLayoutAdapter(item, mExamRunData);
            // A type not matched here keeps the check adapter created on the line above.
            switch (QuestionType.getEnumByType(item.getQuestionType())) {
                case TYPE1:
                case TYPE2:
                case TYPE3:
                    //单选
                    //多选
                    //判断题
                    adapter = new ExamRuningVpCheckLayoutAdapter(item, mExamRunData);
                    break;
                case TYPE4:
                case TYPE5:
                    //填空
                    //问答
                    adapter = new ExamRuningVpEditLayoutAdapter(item, mExamRunData);
                    break;
            }

            recyclerView.setAdapter(adapter);
            // The options list becomes the nested adapter's data after the adapter is attached to
            // the nested list.
            adapter.setNewInstance(item.getOptions());

            // The answer block is hidden on every bind and only reopened in record mode, so a
            // recycled card never shows the answer of an earlier question.
            helper.setGone(R.id.ll_question, true);
            setQuestionAnswerInfo(helper, item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看记录时显示题目答案与解析
     */
    private void setQuestionAnswerInfo(BaseViewHolder helper, ExamQuestionListResponse.QuestionDetailVO item) {
        // In record mode the answer text is built by the item from its own question type, and the
        // analysis is shown as given.
        if (mExamRunData.isShowRecord()) {
            helper.setGone(R.id.ll_question, false);
            helper.setText(R.id.tv_question_answer, item.getAnswerByAuestionType(item));
            helper.setText(R.id.tv_question_analysis, item.getAnalysis());
        }
    }


    /**
     * 按下或滑动该视图时隐藏软键盘
     */
    public void hideParentSoftKeyborad(View view) {
        // A missing view gets no listener.
        if (view == null) {
            return;
        }
        try {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only press and drag events hide the keyboard; release and other actions do
                    // nothing.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideCustomSoftInput();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            hideCustomSoftInput();
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideCustomSoftInput() {
        // Needs the adapter's context to be an Activity, because the keyboard is hidden through
        // the decor view of that Activity's window.
        SupportHelper.hideSoftInput(((Activity) getContext()).getWindow().getDecorView());
    }

}
