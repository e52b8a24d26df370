/*
 * Models one exam row for a multi-type list, and can be passed between Android components as a
 * Parcelable. Lombok generates accessors, the builder and both constructors. getItemType picks the
 * row layout from the entry flag and the status string. writeToParcel and the protected Parcel
 * constructor move every field in one fixed sequence, and the two nested count types use the same
 * pattern.
 */
package com.cymenia.edu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cymenia.edu.bean.enums.ExamStatus;
import com.cymenia.edu.ui.adapter.ExamListAdapter;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ExamEntity implements MultiItemEntity, Parcelable {
    private String categoryIds;
    private String categoryName;

    private String content;

    private String endTime;

    private String entryTime;
    private int examId;

    private String examName;
    private String examRoom;
    private int examTime;
    /**
     * Lombok names the accessors for this boolean isEntry() and setEntry(), not getIsEntry().
     */
    private boolean isEntry; // 是否参加考试
    private int maxCount;
    private int questionCount;
    private String startTime;
    /**
     * getItemType compares this value with ExamStatus.COMPLETE.getStatus() to choose the row type.
     */
    private String status;
    private int studentCount;
    private int submitCount;
    private int totalScore;
    private int userId;
    private String userName;

    private int examNum; // 考试序号
    /**
     * Either list may be null: writeTypedList writes a -1 marker for null, and
     * createTypedArrayList turns that marker back into null.
     */
    private List<CategoryCount> categoryCountList;
    private List<QuestionTypeCount> questionTypeCountList;

    private int score;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class CategoryCount implements Parcelable {
        private int categoryId;
        private String categoryName;
        private int count;

        /**
         * Reads fields in the same sequence writeToParcel writes them: id, name, count.
         */
        protected CategoryCount(Parcel in) {
            categoryId = in.readInt();
            categoryName = in.readString();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ExamEntity's Parcel constructor uses this creator through createTypedArrayList to
         * rebuild categoryCountList.
         */
        public static final Creator<CategoryCount> CREATOR = new Creator<CategoryCount>() {
            @Override
            public CategoryCount createFromParcel(Parcel in) {
                return new CategoryCount(in);
            }

            @Override
            public CategoryCount[] newArray(int size) {
                return new CategoryCount[size];
            }
        };
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class QuestionTypeCount implements Parcelable {
        private String questionTypeName;
        private int questionType;
        private int count;
        private int scoreCount;

        /**
         * The read sequence must match writeToParcel exactly, name first and then the three ints,
         * or the values shift into the wrong fields.
         */
        protected QuestionTypeCount(Parcel in) {
            questionTypeName = in.readString();
            questionType = in.readInt();
            count = in.readInt();
            scoreCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(questionTypeName);
            dest.writeInt(questionType);
            dest.writeInt(count);
            dest.writeInt(scoreCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ExamEntity's Parcel constructor uses this creator to rebuild questionTypeCountList.
         */
        public static final Creator<QuestionTypeCount> CREATOR = new Creator<QuestionTypeCount>() {
            @Override
            public QuestionTypeCount createFromParcel(Parcel in) {
                return new QuestionTypeCount(in);
            }

            @Override
            public QuestionTypeCount[] newArray(int size) {
                return new QuestionTypeCount[size];
            }
        };
    }

    /**
     * Returns EXAM_ITEM_TYPE_APPLY_Y only when the user has entered and the status differs from the
     * completed value. A null status also counts as not completed, because the constant's value is
     * the receiver of equals. Every other case returns EXAM_ITEM_TYPE_APPLY_N.
     */
    @Override
    public int getItemType() {
        // 考试尚未结束并且已参加考试
        return isEntry && !(ExamStatus.COMPLETE.getStatus().equals(status))
                ? ExamListAdapter.EXAM_ITEM_TYPE_APPLY_Y : ExamListAdapter.EXAM_ITEM_TYPE_APPLY_N;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are carried in the parcel.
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
        dest.writeString(this.examRoom);
        dest.writeInt(this.examTime);
        // Parcel has no boolean write here, so the flag goes as a byte: true becomes 1 and false
        // becomes 0.
        dest.writeByte(this.isEntry ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.questionCount);
        dest.writeString(this.startTime);
        dest.writeString(this.status);
        dest.writeInt(this.studentCount);
        dest.writeInt(this.submitCount);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.examNum);
        // Each element is written through its own writeToParcel, so the nested types' field
        // sequence is part of this layout.
        dest.writeTypedList(this.categoryCountList);
        dest.writeTypedList(this.questionTypeCountList);
        dest.writeInt(this.score);
    }

    /**
     * Must read the fields in exactly the sequence writeToParcel writes them. If one read is moved
     * or dropped, every field after it gets the wrong value.
     */
    protected ExamEntity(Parcel in) {
        this.categoryIds = in.readString();
        this.categoryName = in.readString();
        this.content = in.readString();
        this.endTime = in.readString();
        this.entryTime = in.readString();
        this.examId = in.readInt();
        this.examName = in.readString();
        this.examRoom = in.readString();
        this.examTime = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1/0 written in writeToParcel.
        this.isEntry = in.readByte() != 0;
        this.maxCount = in.readInt();
        this.questionCount = in.readInt();
        this.startTime = in.readString();
        this.status = in.readString();
        this.studentCount = in.readInt();
        this.submitCount = in.readInt();
        this.totalScore = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.examNum = in.readInt();
        this.categoryCountList = in.createTypedArrayList(CategoryCount.CREATOR);
        this.questionTypeCountList = in.createTypedArrayList(QuestionTypeCount.CREATOR);
        this.score = in.readInt();
    }

    /**
     * Android looks for a public static field named CREATOR to unparcel this type, including
     * arrays through newArray.
     */
    public static final Creator<ExamEntity> CREATOR = new Creator<ExamEntity>() {
        @Override
        public ExamEntity createFromParcel(Parcel source) {
            return new ExamEntity(source);
        }

        @Override
        public ExamEntity[] newArray(int size) {
            return new ExamEntity[size];
        }
    };
}
