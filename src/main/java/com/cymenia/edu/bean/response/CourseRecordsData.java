/*
 * Holds one course attendance record as received: course and student ids, sign-in and sign-out
 * times with their coordinates and place names, status flags, and run-check distances and times.
 * Every String getter returns "" in place of null, and setters normalize null to "", so callers
 * can skip null checks. Three helpers derive display text: getAllCourseTimeStr reformats
 * createTime as a date, getAllAttendanceTimeStr builds a start-end pair with a missing-punch
 * marker, and getRunDistanceStr shows actual against required mileage. toString reads the raw
 * fields, so unset strings print as null there.
 */
package com.cymenia.edu.bean.response;

import android.text.TextUtils;

import com.jaltanex.commonsdk.utils.TimeUtils;

import java.text.DecimalFormat;

public class CourseRecordsData {

    /**
     * Numeric ids are primitives and read 0 when the source omitted them.
     */
    private int courseId;
    private String courseName;
    private int courseRecordId;
    private int courseStudentId;
    private String createTime;
    private String endTime;
    private String images;
    /**
     * Status flags default to false when not set.
     */
    private boolean isAbsent;
    private boolean isLate;
    private boolean isPass;
    private boolean isGone;
    private boolean isToday;
    private String signedStatus;
    /**
     * Coordinates are kept as strings, not parsed numbers; getters return "" when absent.
     */
    private String startLat;
    private String startLocationName;
    private String startLon;
    private String startTime;
    private String endLat;
    private String endLocationName;
    private String endLon;
    private int userId;
    /**
     * Kilometres, as shown by the "km" suffix getRunDistanceStr appends; ruleMileage is the
     * required distance shown next to it.
     */
    private double mileage=0.0;//里程
    private double ruleMileage=0.0;//规则-里程
    private int ruleRunTime;//规则-耗时
    private int runTime;//耗时
    private boolean isRun;//是否是跑步打卡
    private String courseStartTime;
    private String courseEndTime;
    private String courseSignedTime;

    /**
     * Neither value is derived from createTime in this class; they change only through their
     * setters and otherwise stay 0 and "".
     */
    private long createTimeMillis=0;
    private String createTimeYMD="";

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        // Fields start null because they have no initializer, so the getter guards null even
        // though the setter never stores it.
        return courseName==null ? "" : courseName;
    }

    public void setCourseName(String courseName) {
        // Normalizing here keeps the field non-null once the setter has run; the same pattern
        // repeats for every String field below.
        if(courseName==null) courseName="";
        this.courseName = courseName;
    }

    public int getCourseRecordId() {
        return courseRecordId;
    }

    public void setCourseRecordId(int courseRecordId) {
        this.courseRecordId = courseRecordId;
    }

    public int getCourseStudentId() {
        return courseStudentId;
    }

    public void setCourseStudentId(int courseStudentId) {
        this.courseStudentId = courseStudentId;
    }

    public String getCreateTime() {
        return createTime==null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        if(createTime==null) createTime="";
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime==null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        if(endTime==null) endTime="";
        this.endTime = endTime;
    }

    public String getImages() {
        return images==null ? "" : images;
    }

    public void setImages(String images) {
        if(images==null) images="";
        this.images = images;
    }

    public boolean isAbsent() {
        return isAbsent;
    }

    public void setAbsent(boolean absent) {
        isAbsent = absent;
    }

    public boolean isLate() {
        return isLate;
    }

    public void setLate(boolean late) {
        isLate = late;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getStartLat() {
        return startLat==null ? "" : startLat;
    }

    public void setStartLat(String startLat) {
        if(startLat==null) startLat="";
        this.startLat = startLat;
    }

    public String getStartLocationName() {
        return startLocationName==null ? "" : startLocationName;
    }

    public void setStartLocationName(String startLocationName) {
        if(startLocationName==null) startLocationName="";
        this.startLocationName = startLocationName;
    }

    public String getStartLon() {
        return startLon==null ? "" : startLon;
    }

    public void setStartLon(String startLon) {
        if(startLon==null) startLon="";
        this.startLon = startLon;
    }

    public String getStartTime() {
        return startTime==null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        if(startTime==null) startTime="";
        this.startTime = startTime;
    }

    public String getEndLat() {
        return endLat==null ? "" : endLat;
    }

    public void setEndLat(String endLat) {
        if(endLat==null) endLat="";
        this.endLat = endLat;
    }

    public String getEndLocationName() {
        return endLocationName==null ? "" : endLocationName;
    }

    public void setEndLocationName(String endLocationName) {
        if(endLocationName==null) endLocationName="";
        this.endLocationName = endLocationName;
    }

    public String getEndLon() {
        return endLon==null ? "" : endLon;
    }

    public void setEndLon(String endLon) {
        if(endLon==null) endLon="";
        this.endLon = endLon;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns only what setCreateTimeMillis stored; it is not recomputed from createTime.
     */
    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public void setCreateTimeMillis(long createTimeMillis) {
        this.createTimeMillis = createTimeMillis;
    }

    public String getCreateTimeYMD() {
        return createTimeYMD==null ? "" : createTimeYMD;
    }

    public void setCreateTimeYMD(String createTimeYMD) {
        if(createTimeYMD==null) createTimeYMD="";
        this.createTimeYMD = createTimeYMD;
    }


    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getRuleMileage() {
        return ruleMileage;
    }

    public void setRuleMileage(double ruleMileage) {
        this.ruleMileage = ruleMileage;
    }

    public int getRuleRunTime() {
        return ruleRunTime;
    }

    public void setRuleRunTime(int ruleRunTime) {
        this.ruleRunTime = ruleRunTime;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    /**
     * Parses createTime through TimeUtils.string2Millis and reformats it with DEFAULT_FORMAT_ymd;
     * returns "" when createTime is null or empty.
     */
    public String getAllCourseTimeStr() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // TextUtils.isEmpty treats null and "" alike, so the raw field can be read here
            // without the getter.
            if (!TextUtils.isEmpty(createTime)) {
                stringBuffer.append(TimeUtils.millis2String(TimeUtils.string2Millis(createTime), TimeUtils.DEFAULT_FORMAT_ymd));
            }
        } catch (Exception e) {
            // A thrown exception leaves the buffer unchanged, so the method returns "" and never a
            // partial date.
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
    /**
     * Produces "start-end" with each time reformatted as DEFAULT_FORMAT_hm, substituting 缺卡 for a
     * missing side, e.g. a start time but empty endTime gives "<start>-缺卡", and both empty gives
     * "缺卡-缺卡".
     */
    public String getAllAttendanceTimeStr() {
        StringBuffer stringBuffer = new StringBuffer();
        String startStr = "";
        String endStr = "";
        try {
            if (!TextUtils.isEmpty(startTime)) {
                startStr=TimeUtils.millis2String(TimeUtils.string2Millis(startTime), TimeUtils.DEFAULT_FORMAT_hm);
            }else {
                // A missing start punch shows the marker instead of leaving the left side blank.
                startStr="缺卡";
            }
            if (!TextUtils.isEmpty(endTime)) {
                endStr=TimeUtils.millis2String(TimeUtils.string2Millis(endTime), TimeUtils.DEFAULT_FORMAT_hm);
            }else {
                endStr="缺卡";
            }
        } catch (Exception e) {
            // Any parsing exception returns "" for the whole pair, not just the failing side,
            // unlike the fixed markers used for empty times.
            e.printStackTrace();
            return "";
        }
        // Appending happens only after both sides succeed, which is why the early return above
        // yields an empty string.
        stringBuffer.append(startStr);
        stringBuffer.append("-");
        stringBuffer.append(endStr);
        return stringBuffer.toString();
    }

    public String getSignedStatus() {
        return signedStatus==null ? "" : signedStatus;
    }

    public void setSignedStatus(String signedStatus) {
        if(signedStatus==null) signedStatus="";
        this.signedStatus = signedStatus;
    }

    /**
     * The caller's DecimalFormat sets precision, e.g. with pattern "0.00", mileage 3.456 and
     * ruleMileage 5.0 give "3.46km/5.00km".
     */
    public String getRunDistanceStr(DecimalFormat decimalFormat){
        return decimalFormat.format(mileage)+"km/"+decimalFormat.format(ruleMileage)+"km";
    }

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    public String getCourseStartTime() {
        return courseStartTime==null ? "" : courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        if(courseStartTime==null) courseStartTime="";
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime==null ? "" : courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        if(courseEndTime==null) courseEndTime="";
        this.courseEndTime = courseEndTime;
    }

    public String getCourseSignedTime() {
        return courseSignedTime==null ? "" : courseSignedTime;
    }

    public void setCourseSignedTime(String courseSignedTime) {
        if(courseSignedTime==null) courseSignedTime="";
        this.courseSignedTime = courseSignedTime;
    }

    /**
     * Reads fields directly, so strings that were never set print as null here even though their
     * getters return "".
     */
    @Override
    public String toString() {
        return "CourseRecordsData{" +
                "courseId=" + courseId +
                ", courseName='" + courseName + '\'' +
                ", courseRecordId=" + courseRecordId +
                ", courseStudentId=" + courseStudentId +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", images='" + images + '\'' +
                ", isAbsent=" + isAbsent +
                ", isLate=" + isLate +
                ", isPass=" + isPass +
                ", isGone=" + isGone +
                ", isToday=" + isToday +
                ", signedStatus='" + signedStatus + '\'' +
                ", startLat='" + startLat + '\'' +
                ", startLocationName='" + startLocationName + '\'' +
                ", startLon='" + startLon + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endLat='" + endLat + '\'' +
                ", endLocationName='" + endLocationName + '\'' +
                ", endLon='" + endLon + '\'' +
                ", userId=" + userId +
                ", mileage=" + mileage +
                ", ruleMileage=" + ruleMileage +
                ", ruleRunTime=" + ruleRunTime +
                ", runTime=" + runTime +
                ", isRun=" + isRun +
                ", courseStartTime='" + courseStartTime + '\'' +
                ", courseEndTime='" + courseEndTime + '\'' +
                ", courseSignedTime='" + courseSignedTime + '\'' +
                ", createTimeMillis=" + createTimeMillis +
                ", createTimeYMD='" + createTimeYMD + '\'' +
                '}';
    }
}
