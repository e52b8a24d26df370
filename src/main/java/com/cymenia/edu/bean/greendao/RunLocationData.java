package com.cymenia.edu.bean.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.cymenia.edu.bean.response.MineCourseListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The session in progress on a run screen: kept in MMKV as a Parcelable after every change so a
 * restarted screen can carry on, and sent to the server as JSON when it ends. type is the kind of
 * session (1 running course, 2 other exercise). Times: startTime/endTime full date-time text,
 * startTimeMillis and the pause fields epoch milliseconds, pauseCountTime the total paused
 * milliseconds, runTime seconds without pauses, mileage km, speed minutes per km.
 */
public class RunLocationData implements Parcelable {
    private int type;
    private String courseId;
    private String startTime;
    private long startTimeMillis;
    private String endTime;
    private long runTime;
    private double mileage;
    private double speed;
    private long pauseStartTime;
    private long pauseEndTime;
    private long pauseCountTime;
    private MineCourseListResponse.PageData.CourseData mCourseData;
    private List<RunLatLon> pathLinePoints = new ArrayList<>();

    public RunLocationData(int type) {
        this.type = type;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected RunLocationData(Parcel in) {
        type = in.readInt();
        courseId = in.readString();
        startTime = in.readString();
        startTimeMillis = in.readLong();
        endTime = in.readString();
        runTime = in.readLong();
        mileage = in.readDouble();
        speed = in.readDouble();
        pauseStartTime = in.readLong();
        pauseEndTime = in.readLong();
        pauseCountTime = in.readLong();
        mCourseData = in.readParcelable(MineCourseListResponse.PageData.CourseData.class.getClassLoader());
        pathLinePoints = in.createTypedArrayList(RunLatLon.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(courseId);
        dest.writeString(startTime);
        dest.writeLong(startTimeMillis);
        dest.writeString(endTime);
        dest.writeLong(runTime);
        dest.writeDouble(mileage);
        dest.writeDouble(speed);
        dest.writeLong(pauseStartTime);
        dest.writeLong(pauseEndTime);
        dest.writeLong(pauseCountTime);
        dest.writeParcelable(mCourseData, flags);
        dest.writeTypedList(pathLinePoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunLocationData> CREATOR = new Creator<RunLocationData>() {
        @Override
        public RunLocationData createFromParcel(Parcel in) {
            return new RunLocationData(in);
        }

        @Override
        public RunLocationData[] newArray(int size) {
            return new RunLocationData[size];
        }
    };

    public void addpoint(RunLatLon point) {
        pathLinePoints.add(point);
    }

    public List<RunLatLon> getPathLinePoints() {
        return pathLinePoints;
    }

    /**
     * The track as map points, in the order they were taken; a new list on every call.
     */
    public List<LatLng> getLatLngList() {
        List<LatLng> list = new ArrayList<>();
        for (RunLatLon point : pathLinePoints) {
            list.add(new LatLng(point.getLat(), point.getLon()));
        }
        return list;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public long getPauseStartTime() {
        return pauseStartTime;
    }

    public void setPauseStartTime(long pauseStartTime) {
        this.pauseStartTime = pauseStartTime;
    }

    public long getPauseEndTime() {
        return pauseEndTime;
    }

    public void setPauseEndTime(long pauseEndTime) {
        this.pauseEndTime = pauseEndTime;
    }

    public long getPauseCountTime() {
        return pauseCountTime;
    }

    public void setPauseCountTime(long pauseCountTime) {
        this.pauseCountTime = pauseCountTime;
    }

    public MineCourseListResponse.PageData.CourseData getmCourseData() {
        return mCourseData;
    }

    public void setmCourseData(MineCourseListResponse.PageData.CourseData mCourseData) {
        this.mCourseData = mCourseData;
    }
}
