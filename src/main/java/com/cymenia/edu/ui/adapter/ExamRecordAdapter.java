/*
 * Lists mock-exam records under sticky group headers. Every entry is a PinnedHeaderEntity that is
 * either a header or wraps one record. addItemTypes maps the two type keys to their layouts and
 * registers the shadow layout as a click target; convert fills the header title or the record's
 * score, name and start time.
 */
package com.cymenia.edu.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.adapter.PinnedHeaderEntity;
import com.cymenia.edu.bean.response.ExamRecordResponse;

/**
 * 模拟考试记录adapter
 */
public class ExamRecordAdapter extends BaseHeaderStickyItemAdapter<PinnedHeaderEntity<ExamRecordResponse.ExamRecordData>> {

    public static final int TYPE_HEADER = 0x01;
    public static final int TYPE_DATA = 0x02;

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.rv_item_exam_record_header);
        addItemType(TYPE_DATA, R.layout.rv_item_exam_record_data);
        addChildClickViewIds(R.id.m_shadow_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ExamRecordResponse.ExamRecordData> item) {
        try {
            switch (helper.getItemViewType()) {
                case TYPE_DATA:
                    ExamRecordResponse.ExamRecordData data = item.getData();
                    // The score gets the unit suffix appended, so a score of 85 shows as "85分".
                    helper.setText(R.id.tv_exam_highest_score, data.getScore() + "分");
                    helper.setText(R.id.tv_exam_name, data.getExamName());
                    helper.setText(R.id.tv_exam_time, "考试时间: " + data.getStartTime());
                    break;
                case TYPE_HEADER:
                    helper.setText(R.id.tv_header_title, item.getPinnedHeaderName());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
