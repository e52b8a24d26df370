/*
 * Models a paged exam-record reply whose entries serve both as list rows and as Parcelable objects
 * passed between Android components. Each entry reports its view type through getItemType. Its
 * state crosses a Parcel through writeToParcel and the protected Parcel constructor, which CREATOR
 * calls. Both sides must handle the same fields in the same order and types, or every later field
 * would be misread.
 */
package com.cymenia.edu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 考试记录
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ExamRecordResponse {

    private int code;
    private GlobalPageData<ExamRecordData> data;
    private String message;

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class ExamRecordData implements MultiItemEntity, Parcelable {

        private String categoryIds;
        private String categoryName;
        private String content;
        private String endTime;
        private String entryTime;
        private int examId;
        private String examName;
        private int examNum;
        private String examRoom;
        private int examTime;
        private boolean isEntry;
        private int maxCount;
        private int questionCount;
        private int score;
        private String startTime;
        private String status;
        private int studentCount;
        private int submitCount;
        private int totalScore;
        private int userId;
        private String userName;
        /**
         * Defaults to 2 only when the entry is built with the no-args constructor. The all-args
         * constructor sets it from its last argument, and it is parceled like any other field.
         */
        private int itemType = 2;

        /**
         * Android looks up this static field by name when unparceling. createFromParcel delegates
         * to the Parcel constructor, and newArray only allocates an empty array of the requested
         * size.
         */
        public static final Creator<ExamRecordData> CREATOR = new Creator<ExamRecordData>() {
            @Override
            public ExamRecordData createFromParcel(Parcel in) {
                return new ExamRecordData(in);
            }

            @Override
            public ExamRecordData[] newArray(int size) {
                return new ExamRecordData[size];
            }
        };

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.categoryIds);
            dest.writeString(this.categoryName);
            dest.writeString(this.content);
            dest.writeString(this.endTime);
            dest.writeString(this.entryTime);
            dest.writeInt(this.examId);
            dest.writeString(this.examName);
            dest.writeInt(this.examNum);
            dest.writeString(this.examRoom);
            dest.writeInt(this.examTime);
            // The flag travels as one byte, 1 for true and 0 for false. The reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isEntry ? (byte) 1 : (byte) 0);
            dest.writeInt(this.maxCount);
            dest.writeInt(this.questionCount);
            dest.writeInt(this.score);
            dest.writeString(this.startTime);
            dest.writeString(this.status);
            dest.writeInt(this.studentCount);
            dest.writeInt(this.submitCount);
            dest.writeInt(this.totalScore);
            dest.writeInt(this.userId);
            dest.writeString(this.userName);
            dest.writeInt(this.itemType);
        }

        /**
         * Must stay in step with writeToParcel. For example, adding a field after examId on only
         * one side would shift examName and everything after it onto the wrong values.
         */
        protected ExamRecordData(Parcel in) {
            this.categoryIds = in.readString();
            this.categoryName = in.readString();
            this.content = in.readString();
            this.endTime = in.readString();
            this.entryTime = in.readString();
            this.examId = in.readInt();
            this.examName = in.readString();
            this.examNum = in.readInt();
            this.examRoom = in.readString();
            this.examTime = in.readInt();
            this.isEntry = in.readByte() != 0;
            this.maxCount = in.readInt();
            this.questionCount = in.readInt();
            this.score = in.readInt();
            this.startTime = in.readString();
            this.status = in.readString();
            this.studentCount = in.readInt();
            this.submitCount = in.readInt();
            this.totalScore = in.readInt();
            this.userId = in.readInt();
            this.userName = in.readString();
            this.itemType = in.readInt();
        }
    }
}
