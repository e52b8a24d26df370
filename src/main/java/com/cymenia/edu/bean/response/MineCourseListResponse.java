/*
 * Models a paged course-list response. An outer wrapper with a numeric code and a message holds a
 * PageData, and its records list holds CourseData entries. CourseData carries schedule,
 * entry-window, location and group fields, and builds display strings from them, such as the week
 * label and time ranges. It implements Parcelable, so the Parcel constructor, readFromParcel and
 * writeToParcel must handle the fields in one shared order. Some string accessors turn null into
 * an empty string, while others return the raw field.
 */
package com.cymenia.edu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cymenia.edu.utils.CourseWeekUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCourseListResponse {
    private int code;
    private PageData data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    /**
     * Returns an empty string instead of null when the message was never set or was set to null,
     * so callers can use it without a null check.
     */
    public String getMessage() {
        if (this.message == null) {
            return "";
        }
        return message;
    }

    /**
     * Stores an empty string for null, so the field stays non-null once this setter has run.
     */
    public void setMessage(String message) {
        if (message == null) {
            this.message = "";
        } else {
            this.message = message;
        }
    }


    /**
     * Paging envelope: the counters are kept exactly as received, and only records gets null
     * handling.
     */
    public static class PageData {
        private int current;
        private int pages;
        private boolean searchCount;
        private int size;

        private int total;
        private List<CourseData> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * When records is null, each call returns a new empty list that is not stored. Items added
         * to it are therefore lost, so use setRecords to attach a list.
         */
        public List<CourseData> getRecords() {
            if (this.records == null) {
                return new ArrayList<>();
            }
            return records;
        }

        public void setRecords(List<CourseData> records) {
            this.records = records;
        }

        @Override
        public String toString() {
            // Prints records through the list's own toString, which calls CourseData.toString for
            // each entry.
            return "PageData{" +
                    "current=" + current +
                    ", pages=" + pages +
                    ", searchCount=" + searchCount +
                    ", size=" + size +
                    ", total=" + total +
                    ", records=" + records +
                    '}';
        }


        /**
         * One course entry, and also the element type reused by the flat list in
         * RunSelectCourseListResponse.
         */
        public static class CourseData implements Parcelable {

            private String entryEndTime;
            private String entryStartTime;
            private int courseId;
            private String courseName;
            private String userId;

            private String fullName;
            private String endTime;
            private String entryStatus;
            private String images;
            /**
             * Defaults to false; a Parcel read overwrites it.
             */
            private boolean isRun = false;
            private boolean isToday;
            private double lat;
            private double lon;
            private String locationName;
            private int scope;
            private String startTime;
            /**
             * Defaults to "1", so a freshly constructed entry reports the first status label until
             * status is set or read from a Parcel.
             */
            private String status = "1";
            private String content;
            private String signedTime;
            private String week;
            private String weekStr;
            private int allCount;
            private int groupCount;
            private int maxCount;
            private int groupId;
            private String groupName;
            /**
             * Defaults to true for instances built with the no-argument constructor.
             */
            private boolean isStartDetail = true;
            private boolean isCourseAllStart = false;

            /**
             * These long times are stored next to the string times, but nothing in this class
             * converts between the two forms.
             */
            private long startLongTime;
            private long signedLongTime;
            private long endLongTime;

            /**
             * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
             * reordering a field on one side only shifts every later read. Strings are assigned
             * directly, bypassing the setters, so a null string from the parcel stays null. Each
             * boolean travels as one byte, where any non-zero value means true.
             */
            protected CourseData(Parcel in) {
                entryEndTime = in.readString();
                entryStartTime = in.readString();
                courseId = in.readInt();
                courseName = in.readString();
                userId = in.readString();
                fullName = in.readString();
                endTime = in.readString();
                entryStatus = in.readString();
                images = in.readString();
                isRun = in.readByte() != 0;
                isToday = in.readByte() != 0;
                lat = in.readDouble();
                lon = in.readDouble();
                locationName = in.readString();
                scope = in.readInt();
                signedTime = in.readString();
                startTime = in.readString();
                status = in.readString();
                content = in.readString();
                week = in.readString();
                weekStr = in.readString();
                allCount = in.readInt();
                groupCount = in.readInt();
                maxCount = in.readInt();
                groupId = in.readInt();
                groupName = in.readString();
                isStartDetail = in.readByte() != 0;
                isCourseAllStart = in.readByte() != 0;
                startLongTime = in.readLong();
                signedLongTime = in.readLong();
                endLongTime = in.readLong();
            }

            /**
             * Leaves the field defaults in place: status "1", isStartDetail true, isRun false,
             * numbers zero and the remaining strings null.
             */
            public CourseData() {

            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getEntryStatus() {
                return entryStatus;
            }

            public void setEntryStatus(String entryStatus) {
                this.entryStatus = entryStatus;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            /**
             * isIsToday/setIsToday and isToday/setToday both read and write the same isToday
             * field.
             */
            public boolean isIsToday() {
                return isToday;
            }

            public void setIsToday(boolean today) {
                isToday = today;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public String getLocationName() {
                return locationName;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public String getSignedTime() {
                return signedTime;
            }

            public void setSignedTime(String signedTime) {
                this.signedTime = signedTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public boolean isToday() {
                return isToday;
            }

            public void setToday(boolean today) {
                isToday = today;
            }

            /**
             * Null is returned as an empty string here and stored as an empty string by setUserId.
             * A Parcel read can still leave the field itself null.
             */
            public String getUserId() {
                if (this.userId == null) {
                    return "";
                }
                return userId;
            }

            public void setUserId(String userId) {
                if (userId == null) {
                    this.userId = "";
                } else {
                    this.userId = userId;
                }
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            /**
             * The same null-to-empty handling applies to content in both directions.
             */
            public String getContent() {
                if (this.content == null) {
                    return "";
                }
                return content;
            }

            public void setContent(String content) {
                if (content == null) {
                    this.content = "";
                } else {
                    this.content = content;
                }
            }

            public int getGroupCount() {
                return groupCount;
            }

            public void setGroupCount(int groupCount) {
                this.groupCount = groupCount;
            }

            public int getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(int maxCount) {
                this.maxCount = maxCount;
            }

            public boolean isRun() {
                return isRun;
            }

            public void setRun(boolean run) {
                isRun = run;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            /**
             * Same null-to-empty handling as userId and content.
             */
            public String getGroupName() {
                if (groupName == null) {
                    return "";
                }
                return groupName;
            }

            public void setGroupName(String groupName) {
                if (groupName == null) {
                    this.groupName = "";
                } else {
                    this.groupName = groupName;
                }
            }

            /**
             * Appends the week label from getWeekStr, then the entry start time, " - " and the
             * entry end time, with no space between the label and the start time. For example,
             * entry times "08:00" and "09:00" give the label followed directly by "08:00 - 09:00".
             * The times are read from the fields, not the getters.
             */
            public String getJoinAdapterStr() {
                return new StringBuffer().append(getWeekStr()).append(entryStartTime).append(" - ").append(this.entryEndTime).toString();
            }

            /**
             * Maps status "1" and "2" to two fixed display labels. Any other value gives an empty
             * string, including an empty status stored by setStatus(null).
             */
            public String getStatusStr() {
                if ("1".equals(this.status)) {
                    return "正常";
                } else if ("2".equals(this.status)) {
                    return "暂停";
                }
                return "";
            }

            /**
             * 是否选择了时间
             */
            public boolean isSelectTime() {
                // Requires startTime, signedTime and endTime to be non-empty. TextUtils.isEmpty
                // treats null and "" alike.
                if (TextUtils.isEmpty(getStartTime()) || TextUtils.isEmpty(this.signedTime) || TextUtils.isEmpty(getEndTime()) || TextUtils.isEmpty(getEndTime())) {
                    return false;
                }
                return true;
            }

            /**
             * 是否选择了地点
             */
            public boolean isSelectLocation() {
                // Treats the position as unset only when lat and lon are both exactly 0, so lat 0
                // with lon 116.4 still passes. The location name must also be non-empty, and scope
                // must be non-zero.
                if ((lat == 0D && lon == 0D) || TextUtils.isEmpty(getLocationName()) || getScope() == 0) {
                    return false;
                }
                return true;
            }

            /**
             * A non-empty week takes priority over the stored weekStr. week is split on commas,
             * and each piece is parsed as an int key into CourseWeekUtil.weekMap.
             */
            public String getWeekStr() {
                if (!TextUtils.isEmpty(this.week)) {
                    String[] arr = this.week.split(",");
                    StringBuffer stringBuffer = new StringBuffer();
                    // Exactly seven pieces short-circuit to a fixed every-day label without
                    // parsing or checking for duplicates, so "1,1,1,1,1,1,1" also counts as seven.
                    if (arr != null && arr.length == 7) {
                        stringBuffer.append("每天");
                        return stringBuffer.toString();
                    }
                    // Any other count builds the prefix, then the looked-up labels joined by
                    // commas, then ")". For example, "1,3,5" yields three labels inside the
                    // parentheses.
                    stringBuffer.append("周(");
                    for (int i = 0; i < arr.length; i++) {
                        // A piece that is not an integer throws NumberFormatException. This
                        // includes a blank piece from "1,,2" and a padded one such as " 3".
                        int index = Integer.parseInt(arr[i]);
                        stringBuffer.append(CourseWeekUtil.weekMap.get(index));
                        if (i < arr.length - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    stringBuffer.append(")");
                    return stringBuffer.toString();
                }

                // Used only when week is null or empty; a null weekStr becomes an empty string.
                if (this.weekStr == null) {
                    return "";
                }
                return weekStr;
            }

            /**
             * 获取所有的时间信息
             */
            public String getAllTimeStr() {
                // Builds the week label, a space, then startTime and endTime joined by " - ". The
                // times are read from the fields directly, so an unset time is concatenated as the
                // text "null".
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getWeekStr() + " " + startTime + " - " + endTime);
                return stringBuffer.toString();
            }

            public int getAllCount() {
                return allCount;
            }

            public void setAllCount(int allCount) {
                this.allCount = allCount;
            }

            /**
             * Converts a null status (possible after a Parcel read) to an empty string, which
             * getStatusStr then maps to an empty label.
             */
            public String getStatus() {
                if (this.status == null) {
                    return "";
                }
                return status;
            }

            public void setStatus(String status) {
                if (status == null) {
                    this.status = "";
                } else {
                    this.status = status;
                }
            }

            /**
             * Stores an empty string for null. This value only shows through getWeekStr while week
             * is empty.
             */
            public void setWeekStr(String weekStr) {
                if (weekStr == null) {
                    this.weekStr = "";
                } else {
                    this.weekStr = weekStr;
                }
            }

            public long getStartLongTime() {
                return startLongTime;
            }

            public void setStartLongTime(long startLongTime) {
                this.startLongTime = startLongTime;
            }

            public long getSignedLongTime() {
                return signedLongTime;
            }

            public void setSignedLongTime(long signedLongTime) {
                this.signedLongTime = signedLongTime;
            }

            public long getEndLongTime() {
                return endLongTime;
            }

            public void setEndLongTime(long endLongTime) {
                this.endLongTime = endLongTime;
            }

            public boolean isStartDetail() {
                return isStartDetail;
            }

            public void setStartDetail(boolean startDetail) {
                isStartDetail = startDetail;
            }

            public boolean isCourseAllStart() {
                return isCourseAllStart;
            }

            public void setCourseAllStart(boolean courseAllStart) {
                isCourseAllStart = courseAllStart;
            }

            /**
             * Null-to-empty handling for the entry end time, matching the other guarded getters.
             */
            public String getEntryEndTime() {
                if (entryEndTime == null) {
                    return "";
                }
                return entryEndTime;
            }

            public void setEntryEndTime(String entryEndTime) {
                if (entryEndTime == null) {
                    this.entryEndTime = "";
                } else {
                    this.entryEndTime = entryEndTime;
                }
            }

            /**
             * Null-to-empty handling for the entry start time.
             */
            public String getEntryStartTime() {
                if (entryStartTime == null) {
                    return "";
                }
                return entryStartTime;
            }

            public void setEntryStartTime(String entryStartTime) {
                if (entryStartTime == null) {
                    this.entryStartTime = "";
                } else {
                    this.entryStartTime = entryStartTime;
                }
            }

            /**
             * Prints the raw fields, so values the getters would report as empty strings can
             * appear here as null.
             */
            @Override
            public String toString() {
                return "CourseData{" +
                        "entryEndTime='" + entryEndTime + '\'' +
                        ", entryStartTime='" + entryStartTime + '\'' +
                        ", courseId=" + courseId +
                        ", courseName='" + courseName + '\'' +
                        ", userId='" + userId + '\'' +
                        ", fullName='" + fullName + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", entryStatus='" + entryStatus + '\'' +
                        ", images='" + images + '\'' +
                        ", isRun=" + isRun +
                        ", isToday=" + isToday +
                        ", lat=" + lat +
                        ", lon=" + lon +
                        ", locationName='" + locationName + '\'' +
                        ", scope=" + scope +
                        ", signedTime='" + signedTime + '\'' +
                        ", startTime='" + startTime + '\'' +
                        ", status='" + status + '\'' +
                        ", content='" + content + '\'' +
                        ", week='" + week + '\'' +
                        ", weekStr='" + weekStr + '\'' +
                        ", allCount=" + allCount +
                        ", groupCount=" + groupCount +
                        ", maxCount=" + maxCount +
                        ", groupId=" + groupId +
                        ", groupName='" + groupName + '\'' +
                        ", isStartDetail=" + isStartDetail +
                        ", isCourseAllStart=" + isCourseAllStart +
                        ", startLongTime=" + startLongTime +
                        ", signedLongTime=" + signedLongTime +
                        ", endLongTime=" + endLongTime +
                        '}';
            }

            /**
             * Repeats the Parcel constructor's read sequence on an existing instance, so both must
             * stay in step with writeToParcel and with each other.
             */
            public void readFromParcel(Parcel in) {
                entryEndTime = in.readString();
                entryStartTime = in.readString();
                courseId = in.readInt();
                courseName = in.readString();
                userId = in.readString();
                fullName = in.readString();
                endTime = in.readString();
                entryStatus = in.readString();
                images = in.readString();
                isRun = in.readByte() != 0;
                isToday = in.readByte() != 0;
                lat = in.readDouble();
                lon = in.readDouble();
                locationName = in.readString();
                scope = in.readInt();
                signedTime = in.readString();
                startTime = in.readString();
                status = in.readString();
                content = in.readString();
                week = in.readString();
                weekStr = in.readString();
                allCount = in.readInt();
                groupCount = in.readInt();
                maxCount = in.readInt();
                groupId = in.readInt();
                groupName = in.readString();
                isStartDetail = in.readByte() != 0;
                isCourseAllStart = in.readByte() != 0;
                startLongTime = in.readLong();
                signedLongTime = in.readLong();
                endLongTime = in.readLong();
            }

            /**
             * The Android framework requires this public static CREATOR field for unparceling.
             * createFromParcel delegates to the Parcel constructor, and newArray allocates a typed
             * array.
             */
            public static final Creator<CourseData> CREATOR = new Creator<CourseData>() {

                @Override
                public CourseData createFromParcel(Parcel source) {
                    return new CourseData(source);
                }

                @Override
                public CourseData[] newArray(int size) {
                    return new CourseData[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because no special objects such as file descriptors are written.
                return 0;
            }

            /**
             * Writes 31 values in the order both read paths expect. Booleans are written as the
             * byte 1 or 0, and doubles and longs use their full-width Parcel writers.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(entryEndTime);
                dest.writeString(entryStartTime);
                dest.writeInt(courseId);
                dest.writeString(courseName);
                dest.writeString(userId);
                dest.writeString(fullName);
                dest.writeString(endTime);
                dest.writeString(entryStatus);
                dest.writeString(images);
                dest.writeByte((byte) (isRun ? 1 : 0));
                dest.writeByte((byte) (isToday ? 1 : 0));
                dest.writeDouble(lat);
                dest.writeDouble(lon);
                dest.writeString(locationName);
                dest.writeInt(scope);
                dest.writeString(signedTime);
                dest.writeString(startTime);
                dest.writeString(status);
                dest.writeString(content);
                dest.writeString(week);
                dest.writeString(weekStr);
                dest.writeInt(allCount);
                dest.writeInt(groupCount);
                dest.writeInt(maxCount);
                dest.writeInt(groupId);
                dest.writeString(groupName);
                dest.writeByte((byte) (isStartDetail ? 1 : 0));
                dest.writeByte((byte) (isCourseAllStart ? 1 : 0));
                dest.writeLong(startLongTime);
                dest.writeLong(signedLongTime);
                dest.writeLong(endLongTime);
            }
        }

    }

}
