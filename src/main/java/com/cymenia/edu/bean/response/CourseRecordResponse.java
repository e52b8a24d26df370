package com.cymenia.edu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * Response envelope whose data is one page of a course's class sessions with their attendance
 * counts.
 */
@Data
public class CourseRecordResponse {

    private int code;
    private String message;
    private PageData data;

    public static class PageData extends GlobalPageData<PageData.RecordsBean> {

        /**
         * One class session: how many students it has and how many passed, failed or were
         * absent. startType is set on the client only, to pick the tab the state screen opens on.
         * Passed between screens as a Parcelable.
         */
        public static class RecordsBean implements Parcelable {
            private int courseRecordId;
            private String createTime;
            private boolean isToday;
            private int allCount;
            private int passCount;
            private int noPassCount;
            private int absentCount;
            private int startType;

            public int getCourseRecordId() {
                return courseRecordId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isIsToday() {
                return isToday;
            }

            public int getAllCount() {
                return allCount;
            }

            public int getPassCount() {
                return passCount;
            }

            public int getNoPassCount() {
                return noPassCount;
            }

            public int getAbsentCount() {
                return absentCount;
            }

            public int getStartType() {
                return startType;
            }

            public void setStartType(int startType) {
                this.startType = startType;
            }

            public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
                @Override
                public RecordsBean createFromParcel(Parcel in) {
                    return new RecordsBean(in);
                }

                @Override
                public RecordsBean[] newArray(int size) {
                    return new RecordsBean[size];
                }
            };

            public RecordsBean() {
            }

            /**
             * Reads in the order writeToParcel writes.
             */
            protected RecordsBean(Parcel in) {
                courseRecordId = in.readInt();
                createTime = in.readString();
                isToday = in.readByte() != 0;
                allCount = in.readInt();
                passCount = in.readInt();
                noPassCount = in.readInt();
                absentCount = in.readInt();
                startType = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(courseRecordId);
                dest.writeString(createTime);
                dest.writeByte(isToday ? (byte) 1 : (byte) 0);
                dest.writeInt(allCount);
                dest.writeInt(passCount);
                dest.writeInt(noPassCount);
                dest.writeInt(absentCount);
                dest.writeInt(startType);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
