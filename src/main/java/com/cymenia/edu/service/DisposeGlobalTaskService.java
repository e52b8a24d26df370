package com.cymenia.edu.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jaltanex.commonsdk.utils.TimeUtils;
import com.jess.arms.base.BaseService;
import com.cymenia.edu.bean.greendao.RunLocationData;
import com.cymenia.edu.bean.response.MineCourseListResponse;
import com.cymenia.edu.utils.MMKV_Utils;

import java.util.Date;

import timber.log.Timber;

/**
 * Bound service; it reports the outcome of the cached-run check through RunDataRequestCallback
 * rather than a return value.
 */
public class DisposeGlobalTaskService extends BaseService {

    private MyBinder myBinder = new MyBinder();

    @Override
    public void init() {
        startRetryRequestData();
    }

    /**
     * 拿本地缓存的数据 和 获取的课程进行对比 判断是否是跑步 判端当前时间 是否跑步
     */
    public void verifyRunDataRequestData(MineCourseListResponse.PageData.CourseData mCourseData,RunDataRequestCallback callback) {
        try {
            // No cached run means neither callback is invoked.
            RunLocationData runLocationData = MMKV_Utils.getInstance().decodeParcelable("sp_local_run_location_dat_key",RunLocationData.class);
            if (runLocationData != null) {
                MineCourseListResponse.PageData.CourseData locationCourseData = runLocationData.getmCourseData();
                long startTime = TimeUtils.string2Millis(runLocationData.getStartTime());
                // A run started on an earlier day is always treated as ended, whatever the course
                // times are.
                if (TimeUtils.isToday(startTime)){
                    long time = new Date().getTime();
                    //有跑步数据 判断的加 当前时间 是否包含在 updateCourseTime内
                    String startTimeStr = TimeUtils.millis2String(time);
                    Timber.e("打印 替换之前的时间 " + startTimeStr);
                    // Both bounds take the current timestamp's characters before index 11 and
                    // from index 16 on, so only the clock part comes from the course.
                    long starTimeLong = replaceCourseTime(startTimeStr, locationCourseData.getStartTime());
                    long endTimeLong = replaceCourseTime(startTimeStr, locationCourseData.getEndTime());
                    // Both ends are inclusive, so a check exactly at the course end time still
                    // counts as running.
                    if(time >= starTimeLong && time <= endTimeLong){
                        //执行跑步 上报的接口
                        callback.doRuningRequest();
                    }else{
                        callback.doRuningStateEndRequest();
                    }
                }else{
                    callback.doRuningStateEndRequest();
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites characters 11 to 15 of the first string with the second. For a 19-character
     * string, positions 0 to 10 and 16 to 18 are kept. A first string shorter than 11 characters
     * throws, which the caller catches.
     */
    private long replaceCourseTime(String startTimeStr, String courseTime) {
        StringBuilder startTimeSB = new StringBuilder(startTimeStr);
        startTimeSB.replace(11, 16, courseTime);
        startTimeStr = startTimeSB.toString();
        long starTimeLong = TimeUtils.string2Millis(startTimeStr);
        Timber.e("打印 替换完成的时间 " + startTimeStr);
        return starTimeLong;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    private void startRetryRequestData() {
    }



    /**
     * Returns the outer instance directly, so callers must bind within the same process.
     */
    public class MyBinder extends Binder {
        public DisposeGlobalTaskService getService() {
            return DisposeGlobalTaskService.this;
        }
    }

    public interface RunDataRequestCallback{
        void doRuningRequest();
        void doRuningStateEndRequest();
    }
}
