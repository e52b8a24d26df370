/*
 * Renders exam entries in two row layouts: one for exams the user has applied for and one for
 * exams still open to apply. convert casts each entry to ExamEntity, fills in the name and start
 * time, and then styles the row by its view type. Applied rows either show a countdown to the
 * start, or, once the status is STARTED, show a start button whose label, colors and clickability
 * follow the start and end times. Unapplied rows switch between an active apply button and a
 * greyed-out finished state, based on the exam's status. Clicks on the two buttons reach callers
 * through the base adapter's child-click listener.
 */
package com.cymenia.edu.ui.adapter;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.enums.ExamStatus;
import com.cymenia.edu.bean.response.ExamEntity;

import java.util.ArrayList;

/**
 * 首頁考試筆記列表控件
 */
public class ExamListAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * View-type keys that each entry's getItemType must return. They select which of the two
     * registered layouts a row is inflated from.
     */
    public static final int EXAM_ITEM_TYPE_APPLY_Y=101;//已報名
    public static final int EXAM_ITEM_TYPE_APPLY_N=102;//未報名

    /**
     * Starts with an empty list that is filled through the base adapter later. The ids of both
     * buttons are registered so that taps on them are reported as child clicks rather than as row
     * clicks.
     */
    public ExamListAdapter() {
        super(new ArrayList<>());
        addItemType(EXAM_ITEM_TYPE_APPLY_Y, R.layout.rv_item_exam_apply_y);
        addItemType(EXAM_ITEM_TYPE_APPLY_N, R.layout.rv_item_exam_apply_n);
        addChildClickViewIds(R.id.tv_start_apply);
        addChildClickViewIds(R.id.tv_start_exam);

    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        try {
            // Every entry is expected to be an ExamEntity. Any other type throws
            // ClassCastException here, the catch below logs it, and the row keeps whatever a
            // recycled holder last showed.
            ExamEntity data = (ExamEntity) item;

            helper.setText(R.id.tv_exam_name, data.getExamName());
            helper.setText(R.id.tv_exam_time, "考试时间: " + data.getStartTime());

            switch (helper.getItemViewType()) {
                case EXAM_ITEM_TYPE_APPLY_Y:
                    //已报名数据设置
                    helper.setGone(R.id.ll_exam_time_out_prompt, true);//考试超时隐藏
                    helper.setGone(R.id.tv_exam_countdown_time, false);//倒计时显示
                    ShadowLayout applyY = helper.getView(R.id.tv_start_exam);
                    applyY.setClickable(true);
                    applyY.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_F78A32));
                    applyY.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_FF6F66));
                    // Only the STARTED status swaps the countdown for the prompt area. Any other
                    // status falls through to the countdown branch.
                    if (ExamStatus.STARTED.getStatus().equals(data.getStatus())){
                        helper.setGone(R.id.ll_exam_time_out_prompt, false);//考试超时提示显示
                        helper.setGone(R.id.tv_exam_countdown_time, true);//倒计时隐藏
                        long startTimeMillis = TimeUtils.string2Millis(data.getStartTime());//考试开始时间
                        long endTimeMillis = TimeUtils.string2Millis(data.getEndTime());//考试结束时间
                        long currentTimeMillis = System.currentTimeMillis();//当前时间
                        boolean isStart = false;
                        if (startTimeMillis <= currentTimeMillis) {//进入考试文本
                            helper.setText(R.id.tv_start_exam_text, "考试中");
                            //考试超过30分钟 无法进入考试
                            if (currentTimeMillis - startTimeMillis >= 1000 * 60 * 30) {
                                helper.setText(R.id.tv_exam_time_out_prompt, "提示：已超时，无法进入考试");
                            } else {
                                applyY.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_0AC9AA));
                                applyY.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_73F7A2));
                                helper.setText(R.id.tv_exam_time_out_prompt, "提示：半小时内可进入考试，超过半小时将无法进入");
                            }
                            isStart = true;
                        } else {
                            // If the start time is still ahead, the label depends on the end time.
                            // When the end has already passed, isStart stays false and the button
                            // becomes unclickable. Otherwise the row reads as not started and
                            // stays clickable.
                            if (endTimeMillis < currentTimeMillis) {
                                helper.setText(R.id.tv_start_exam_text, "考试结束");
                            } else {
                                helper.setText(R.id.tv_start_exam_text, "未开始");
                                applyY.setLayoutBackground(ContextCompat.getColor(getContext(), R.color.color_F78A32));
                                applyY.setLayoutBackgroundTrue(ContextCompat.getColor(getContext(), R.color.color_FF6F66));
                                isStart = true;
                            }
                        }
                        // isStart is set in both the timed-out and in-window sub-cases, so between
                        // those two only the colors and the prompt text differ.
                        applyY.setClickable(isStart);
                    } else {
                        //倒计时
                        long currentTimeMillis = System.currentTimeMillis();//当前时间
                        long startTimeMillis = TimeUtils.string2Millis(data.getStartTime());//考试开始时间
                        // The countdown is the start time minus now. For an exam starting two
                        // hours from now, that is 7,200,000 ms handed to formatTime_D_hms. It is
                        // computed once per bind, so it only refreshes when the row is bound
                        // again.
                        long duration_time = startTimeMillis - currentTimeMillis;
                        helper.setText(R.id.tv_exam_countdown_time, "倒计时: " + TimeUtils.formatTime_D_hms(duration_time));
                    }
                    break;
                case EXAM_ITEM_TYPE_APPLY_N:
                    //未报名数据设置
                    helper.setGone(R.id.ll_exam_apply_status, !data.isEntry());
                    ShadowLayout applyN = helper.getView(R.id.tv_start_apply);
                    // A COMPLETE exam gets the _n icon, grey text and an unclickable button. Every
                    // other status restores the active icon, colors and clickability, so recycled
                    // rows do not keep the finished look.
                    if (ExamStatus.COMPLETE.getStatus().equals(data.getStatus())) {
                        helper.setImageResource(R.id.iv_exam_imgage, R.drawable.iv_home_exam_info_icon_n);
                        helper.setTextColorRes(R.id.tv_exam_name, R.color.color_999999);
                        applyN.setClickable(false);
                        helper.setText(R.id.tv_start_apply_text, "已结束");
                        helper.setTextColorRes(R.id.tv_start_apply_text, R.color.color_BBBBBB);
                        applyN.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_F78A32));
                    } else {
                        helper.setImageResource(R.id.iv_exam_imgage, R.drawable.iv_home_exam_info_icon_y);
                        helper.setTextColorRes(R.id.tv_exam_name, R.color.color_333333);
                        applyN.setClickable(true);
                        helper.setText(R.id.tv_start_apply_text, "去报名");
                        helper.setTextColorRes(R.id.tv_start_apply_text, R.color.color_FFFFFF);
                        applyN.setShadowColor(ContextCompat.getColor(getContext(), R.color.color_DDDDDD));
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
