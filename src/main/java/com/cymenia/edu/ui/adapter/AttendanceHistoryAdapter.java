/*
 * Fills a sticky-header attendance list with two row types: header rows show only a title, and
 * data rows show a course's image, name, times, run summary and status badges. For a course held
 * today, a data row shows only an in-class or not-yet-started badge while the current time is in
 * that window. Otherwise it shows the sign-in status, the run result and an overall result, in red
 * or green.
 */
package com.cymenia.edu.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonsdk.utils.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.adapter.PinnedHeaderEntity;
import com.cymenia.edu.bean.response.CourseRecordsData;
import com.cymenia.edu.utils.GlideImageFactory;
import com.ruffian.library.widget.RTextView;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttendanceHistoryAdapter extends BaseHeaderStickyItemAdapter<PinnedHeaderEntity<CourseRecordsData>> {

    /**
     * Formats a run time given in seconds as minutes and seconds within the hour: 125 seconds
     * gives "  (02分05秒)".
     */
    public static final DateFormat DEFAULT_FORMAT_ms = new SimpleDateFormat("  (mm分ss秒)", Locale.getDefault());
    private DecimalFormat mDistanceDecimalFormat = new DecimalFormat("0.0");//距离保留一位小数

    public AttendanceHistoryAdapter() {
        super();
        // Truncates the distance instead of rounding it, so 3.47 is shown as "3.4".
        mDistanceDecimalFormat.setRoundingMode(RoundingMode.DOWN);//设置位只舍不入
    }

    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.rv_item_attendance_history_header);
        addItemType(TYPE_DATA, R.layout.rv_item_attendance_history_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<CourseRecordsData> item) {
        try{
            switch (helper.getItemViewType()) {
                case TYPE_HEADER:
                    // Header rows only set their title text.
                    helper.setText(R.id.tv_header_title, item.getPinnedHeaderName());
                    break;
                case TYPE_DATA:
                    CourseRecordsData mCourseRecordsData = item.getData();
                    //显示数据
                    String imgUrl = mCourseRecordsData.getImages();
                    CommonImageConfigImpl mImageConfig = GlideImageFactory.createImageConfig((ImageView) helper.getView(R.id.iv_course_image), imgUrl);
                    ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), mImageConfig);
                    helper.setText(R.id.m_tv_course_name, mCourseRecordsData.getCourseName());
                    helper.setText(R.id.tv_course_time, mCourseRecordsData.getAllCourseTimeStr());
                    helper.setText(R.id.tv_attendance_time, mCourseRecordsData.getAllAttendanceTimeStr());

                    String mRunTime = "";
                    try{
                        // getRunTime is multiplied by 1000 to get milliseconds for Date; if
                        // formatting fails, the suffix stays empty.
                        mRunTime = DEFAULT_FORMAT_ms.format(new Date(mCourseRecordsData.getRunTime() * 1000L));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Run rows show the distance, formatted by mDistanceDecimalFormat, with the
                    // time added; other rows show 非跑步 with the same time suffix.
                    if(mCourseRecordsData.isRun()){
                        helper.setText(R.id.tv_run_distance,  mCourseRecordsData.getRunDistanceStr(mDistanceDecimalFormat) + mRunTime);
                    }else{
                        helper.setText(R.id.tv_run_distance, "非跑步" + mRunTime);
                    }
                    RTextView mAttendanceStateTv = helper.getView(R.id.tv_attendance_state);
                    int colorStart = ContextCompat.getColor(getContext(), R.color.color_73F7A2);//开始上课
                    int colorWeight = ContextCompat.getColor(getContext(), R.color.color_6DCC4F);//正常或者未开始
                    int colorError = ContextCompat.getColor(getContext(), R.color.color_FF4848);//失败
                    if(mCourseRecordsData.isToday()){
                        //今天有课
                        long mCourseStartTime = TimeUtils.string2Millis(mCourseRecordsData.getCourseStartTime(), TimeUtils.DEFAULT_FORMAT_hm);
                        long mCourseEndTime = TimeUtils.string2Millis(mCourseRecordsData.getCourseEndTime(), TimeUtils.DEFAULT_FORMAT_hm);
                        long mCourseSignedTime = TimeUtils.string2Millis(mCourseRecordsData.getCourseSignedTime(), TimeUtils.DEFAULT_FORMAT_hm);
                        // The current time is formatted to a string and parsed back with that same
                        // format, so it lands on the same basis as the parsed course times and can
                        // be compared with them.
                        long mNow = TimeUtils.string2Millis(TimeUtils.date2String(new Date(),TimeUtils.DEFAULT_FORMAT_hm), TimeUtils.DEFAULT_FORMAT_hm);
                        // If the course is in progress, both run-info layouts are hidden, the
                        // badge is shown in the start color, and the method returns before any
                        // result is bound.
                        if(mNow >= mCourseStartTime && mNow <= mCourseEndTime){
                            //上课中
                            helper.setGone(R.id.ll_run_info1_layout, true);
                            helper.setGone(R.id.ll_run_info3_layout, true);
                            mAttendanceStateTv.setText("上课中");
                            mAttendanceStateTv.getHelper().setTextColorNormal(colorStart);
                            mAttendanceStateTv.getHelper().setBorderColorNormal(colorStart);
                            return;
                        }else if(mNow <= mCourseStartTime && mNow >= mCourseSignedTime){
                            //未开始
                            helper.setGone(R.id.ll_run_info1_layout, true);
                            helper.setGone(R.id.ll_run_info3_layout, true);
                            mAttendanceStateTv.setText("未开始");
                            mAttendanceStateTv.getHelper().setTextColorNormal(colorWeight);
                            mAttendanceStateTv.getHelper().setBorderColorNormal(colorWeight);
                            return;
                        }
                    }
                    // Shows the run-info layouts again. Row views are reused, and an earlier
                    // in-progress or not-started row may have hidden them.
                    helper.setGone(R.id.ll_run_info1_layout, false);
                    helper.setGone(R.id.ll_run_info3_layout, false);
                    //签到状态
                    int mAttendanceStateColor;
                    String mAttendanceStateText;
                    // Status "1" is normal and shown in green. "2" is late, "3" is absent, and any
                    // other value, null included, is abnormal; all three are red.
                    if("1".equals(mCourseRecordsData.getSignedStatus())){
                        //正常
                        mAttendanceStateText = "正常";
                        mAttendanceStateColor = colorWeight;
                    }else{
                        mAttendanceStateColor = colorError;
                        if("2".equals(mCourseRecordsData.getSignedStatus())){
                            mAttendanceStateText = "迟到";
                        }else if("3".equals(mCourseRecordsData.getSignedStatus())){
                            mAttendanceStateText = "缺席";
                        }else{
                            mAttendanceStateText = "异常";
                        }
                    }
                    mAttendanceStateTv.setText(mAttendanceStateText);
                    mAttendanceStateTv.getHelper().setTextColorNormal(mAttendanceStateColor);
                    mAttendanceStateTv.getHelper().setBorderColorNormal(mAttendanceStateColor);
                    RTextView mRunResultTv = helper.getView(R.id.tv_run_distance_state);
                    RTextView mAttendanceResultTv = helper.getView(R.id.tv_run_overall_state);
                    //跑步结果
                    String mRunDistanceState = getContext().getString(R.string.run_history_radiobtn_pass_y);
                    int mRunDistanceStateColor = colorWeight;
                    // The run result follows only isPass and does not depend on the sign-in
                    // status.
                    if(!mCourseRecordsData.isPass()){
                        //不合格
                        mRunDistanceStateColor = colorError;
                        mRunDistanceState = getContext().getString(R.string.run_history_radiobtn_pass_n);
                    }
                    mRunResultTv.setText(mRunDistanceState);
                    mRunResultTv.getHelper().setTextColorNormal(mRunDistanceStateColor);
                    mRunResultTv.getHelper().setBorderColorNormal(mRunDistanceStateColor);
                    //考勤结果
                    String mAttendanceResultStr = "不合格";
                    int mAttendanceResultColor = colorError;
                    // The overall result passes only when both checks pass: a late sign-in (status
                    // "2") with a passing run still shows 不合格.
                    if("1".equals(mCourseRecordsData.getSignedStatus()) && mCourseRecordsData.isPass()){
                        mAttendanceResultStr = "已合格";
                        mAttendanceResultColor = colorWeight;
                    }
                    mAttendanceResultTv.setText(mAttendanceResultStr);
                    mAttendanceResultTv.getHelper().setTextColorNormal(mAttendanceResultColor);
                    mAttendanceResultTv.getHelper().setBorderColorNormal(mAttendanceResultColor);
                default:
                    break;
            }
        }catch (Exception e){
            // A failure while binding one row is printed, and that row keeps whatever it had bound
            // so far.
            e.printStackTrace();
        }
    }
}
