/*
 * Binds one course record per list row: its creation time, an attendance ratio, and pass and fail
 * head counts, with m_shadowLayout registered for child clicks.
 */
package com.cymenia.edu.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.CourseRecordResponse;

public class TeacherMineCourseHistoryAdapter extends BaseQuickAdapter<CourseRecordResponse.PageData.RecordsBean, BaseViewHolder> {

    public TeacherMineCourseHistoryAdapter() {
        super(R.layout.t_rv_item_mine_course_history);
        addChildClickViewIds(
                R.id.m_shadowLayout
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRecordResponse.PageData.RecordsBean item) {
        // Any exception while binding is printed and swallowed, leaving that row partly filled.
        try {
            int passCount = item.getPassCount();
            int allCount = item.getAllCount();
            int noPassCount = item.getNoPassCount();
            int absentCount = item.getAbsentCount();
            // Concatenating with an empty string turns the creation time into text; if
            // getCreateTime returns null the row shows "null".
            helper.setText(R.id.m_tv_record_time, ""+item.getCreateTime());
            // Shows attending count (allCount minus absentCount) over allCount. For example, 3 absent of 40 give "出席情况：37/40".
            helper.setText(R.id.m_tv_course_join_status, "出席情况："+(allCount - absentCount) + "/" +allCount);
            // Pass and fail counts are shown as the record gives them, not derived from allCount.
            helper.setText(R.id.m_tv_course_pass_status_y, "合格："+passCount+"人");
            helper.setText(R.id.m_tv_course_pass_status_n, "不合格："+noPassCount+"人");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}
