/*
 * Lists the individual attempts of one mock exam under sticky headers, using the same header/data
 * split as the record list. Each data row shows the score, the attempt number, the time spent and
 * the accuracy, with accuracy given as a percentage with exactly two decimals.
 */
package com.cymenia.edu.ui.adapter;

import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.adapter.PinnedHeaderEntity;
import com.cymenia.edu.bean.response.ExamRecordDetailResponse;

import java.text.DecimalFormat;

/**
 * 模拟考试记录详情adapter
 */
public class ExamRecordDetailAdapter extends BaseHeaderStickyItemAdapter<PinnedHeaderEntity<ExamRecordDetailResponse.ExamRecordDetailData>> {

    public static final int TYPE_HEADER = 0x01;
    public static final int TYPE_DATA = 0x02;

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.rv_item_exam_record_header);
        addItemType(TYPE_DATA, R.layout.rv_item_exam_record_detail_data);
        addChildClickViewIds(R.id.m_shadow_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ExamRecordDetailResponse.ExamRecordDetailData> item) {
        try {
            switch (helper.getItemViewType()) {
                case TYPE_DATA:
                    ExamRecordDetailResponse.ExamRecordDetailData data = item.getData();
                    helper.setText(R.id.tv_exam_highest_score, data.getScore() + "分");
                    // makeTime is in seconds and formatTime_D_hms takes milliseconds. For example,
                    // 90 s becomes 90,000 ms before formatting.
                    String timeStr = TimeUtils.formatTime_D_hms(data.getMakeTime() * 1000L);//传递过来的时间为秒,要显示为毫秒
                    helper.setText(R.id.tv_exam_submit_count, "第" + data.getExamNumStr() + "次");
                    helper.setText(R.id.tv_exam_time, "用时：" + timeStr);
                    //计算正确率
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setMinimumFractionDigits(2);

                    double rightNum = data.getRightNum();
                    double totalNum = data.getTotalNum();
                    // Both counts are widened to double before dividing, so the integer division
                    // cannot truncate. 7 right out of 9 gives 77.777…, which prints as "77.78%".
                    // Because this is double arithmetic, a total of 0 yields NaN or infinity
                    // instead of throwing.
                    double rate = rightNum * 100 / totalNum;

                    String rateStr = df.format(rate) + "%";
                    helper.setText(R.id.tv_exam_percentage, "正确率：" + rateStr);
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
