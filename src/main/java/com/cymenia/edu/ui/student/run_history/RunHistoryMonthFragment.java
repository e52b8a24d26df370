/*
 * Shows run records by calendar month by reusing RunHistoryWeekFragment's layout, list and request
 * flow, and replaces only the time window and the summary labels. initData lets the parent set up
 * first, then overwrites mStratWeekTime and mEndWeekTime with the current month's bounds from
 * CalendarUtil. Previous and next shift both bounds by one month, mark the load as a refresh and
 * call showCurrentWeekTime. That method shows the month-day range, enables next only when a later
 * month exists, and requests the records.
 */
package com.cymenia.edu.ui.student.run_history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jess.arms.di.component.AppComponent;
import com.cymenia.edu.utils.calendar.CalendarUtil;

import timber.log.Timber;

/**
 * @Describe 按月显示跑步记录
 */
public class RunHistoryMonthFragment extends RunHistoryWeekFragment {

    /**
     * These label texts replace the parent's summary hints in initData.
     */
    String hint01 = "本月全部健身数";
    String hint02 = "平均每天健身数";
    String hint03 = "本月健身时长";
    String hint04 = "本月健身里程";

    public static RunHistoryMonthFragment newInstance() {
        RunHistoryMonthFragment fragment = new RunHistoryMonthFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        super.setupFragmentComponent(appComponent);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Calling super first lets the month bounds and labels set below take precedence over
        // anything the parent assigns.
        super.initData(savedInstanceState);
        mStratWeekTime = CalendarUtil.initStartMonthCalendar();
        mEndWeekTime = CalendarUtil.initEndMonthCalendar();
        Timber.e("初始化  " + TimeUtils.millis2String(mStratWeekTime));
        Timber.e("初始化  " + TimeUtils.millis2String(mEndWeekTime));
        mTvRunAllHint.setText(hint01);
        mTvRunDayHint.setText(hint02);
        mTvRunDayTimeHint.setText(hint03);
        mTvRunDayMileageHint.setText(hint04);
    }

    @Override
    public void showCurrentWeekTime() {
        String startWeekFirstDate = TimeUtils.millis2String(mStratWeekTime, DEFAULT_FORMAT_md);
        String endWekkFirstDate = TimeUtils.millis2String(mEndWeekTime, DEFAULT_FORMAT_md);
        Timber.e("初始化  " + startWeekFirstDate);
        Timber.e("初始化  " + endWekkFirstDate);
        mTvWeekTime.setText(startWeekFirstDate + "-" + endWekkFirstDate);
        // The next button's state is recomputed from the start bound each time the range changes.
        mTvNextTime.setEnabled(CalendarUtil.hasNextMonth(mStratWeekTime));
        requestRunHistoryList();
    }

    @Override
    public void previousCalendar() {
        // The start bound is moved with true and the end bound with false, the same flags
        // nextCalendar uses.
        mStratWeekTime = CalendarUtil.previousMonthCalendar(mStratWeekTime, true);
        mEndWeekTime = CalendarUtil.previousMonthCalendar(mEndWeekTime, false);
        Timber.e("上一个  " + TimeUtils.millis2String(mStratWeekTime));
        Timber.e("上一个  " + TimeUtils.millis2String(mEndWeekTime));
        // Marks the new month as a fresh load rather than another page of the old one.
        mIsRefresh = true;
        showCurrentWeekTime();
    }

    @Override
    public void nextCalendar() {
        // The check that enables the next button also guards the move, so a call with no later
        // month does nothing.
        if (CalendarUtil.hasNextMonth(mStratWeekTime)) {
            mStratWeekTime = CalendarUtil.nextMonthCalendar(mStratWeekTime, true);
            mEndWeekTime = CalendarUtil.nextMonthCalendar(mEndWeekTime, false);
            Timber.e("下一个  " + TimeUtils.millis2String(mStratWeekTime));
            Timber.e("下一个  " + TimeUtils.millis2String(mEndWeekTime));
            mIsRefresh = true;
            showCurrentWeekTime();
        }
    }
}
