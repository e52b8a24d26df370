/*
 * Holds an exam question list response: a status code, a message and a list of question details,
 * each with its answer options. QuestionDetailVO and its nested OptionsInfo implement Parcelable
 * so they can travel through Android Parcels. Each one writes its fields in a fixed order, and its
 * Parcel constructor reads them back in that same order, so any added field needs matching changes
 * in both places. The question detail also formats its correct answer according to the question
 * type and compares the stored user answer with it.
 */
package com.cymenia.edu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cymenia.edu.bean.enums.QuestionType;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Data
public class ExamQuestionListResponse {

    private int code;
    private List<QuestionDetailVO> data;
    private String message;

    @ToString
    @EqualsAndHashCode
    @Setter
    @Getter
    public static class QuestionDetailVO implements Parcelable {
        private String analysis;
        private String answer;
        private int categoryId;
        private String categoryName;
        private String content;
        /**
         * Starts as an empty string, so getMyAnswerIsNull reports true before the user answers,
         * and getMyAnswerIsAllCorrect is false unless answer is also empty.
         */
        private String myAnswer = "";
        private int optionNum;
        /**
         * Starts as an empty list, so a newly created question never holds a null options list.
         */
        private List<OptionsInfo> options = new ArrayList<>();
        private int questionId;
        private int questionType;
        private String questionTypeName;
        private int sort;
        private int score;

        public QuestionDetailVO() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; one swapped read would shift every
         * later field and corrupt the values.
         */
        protected QuestionDetailVO(Parcel in) {
            analysis = in.readString();
            answer = in.readString();
            categoryId = in.readInt();
            categoryName = in.readString();
            content = in.readString();
            myAnswer = in.readString();
            optionNum = in.readInt();
            // Assigns a fresh list and fills it in place. The OptionsInfo class loader lets the
            // Parcel resolve each element's Parcelable class.
            in.readList(options = new ArrayList<OptionsInfo>(), OptionsInfo.class.getClassLoader());
            questionId = in.readInt();
            questionType = in.readInt();
            questionTypeName = in.readString();
            sort = in.readInt();
            score = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(analysis);
            dest.writeString(answer);
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
            dest.writeString(content);
            dest.writeString(myAnswer);
            dest.writeInt(optionNum);
            // Writes each option together with its class, which the constructor's readList
            // reverses.
            dest.writeList(options);
            dest.writeInt(questionId);
            dest.writeInt(questionType);
            dest.writeString(questionTypeName);
            dest.writeInt(sort);
            dest.writeInt(score);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<QuestionDetailVO> CREATOR = new Creator<QuestionDetailVO>() {
            @Override
            public QuestionDetailVO createFromParcel(Parcel in) {
                return new QuestionDetailVO(in);
            }

            @Override
            public QuestionDetailVO[] newArray(int size) {
                return new QuestionDetailVO[size];
            }
        };

        /**
         * The question type comes from item, but the text always comes from this object's answer.
         * For TYPE4 or TYPE5, an answer "a&b" becomes "a", newline, "b", newline. A null or empty
         * answer gives "". Types outside TYPE1 to TYPE5 also give "".
         */
        public String getAnswerByAuestionType(QuestionDetailVO item) {
            StringBuilder answer = new StringBuilder();
            switch (QuestionType.getEnumByType(item.getQuestionType())) {
                case TYPE4:
                case TYPE5:
                    // multi-part answers are joined with '&'; show one per line
                    if (!TextUtils.isEmpty(this.answer)) {
                        String[] split = this.answer.split("&");
                        for (String s : split) {
                            answer.append(s);
                            answer.append(System.lineSeparator());
                        }
                    }
                    break;
                case TYPE1:
                case TYPE2:
                case TYPE3:
                    // StringBuilder appends the text "null" when the answer is null.
                    answer.append(getAnswer());
                    break;
                default:
                    break;
            }
            return answer.toString();
        }

        public boolean getMyAnswerIsAllCorrect() {
            // Uses exact string equality, so a multi-part answer must match every separator and
            // part order. A null answer is never correct.
            return answer != null && answer.equals(myAnswer);
        }

        public boolean getMyAnswerIsNull() {
            // Is true for both null and "", so a Parcel that carried a null myAnswer still counts
            // as unanswered.
            return TextUtils.isEmpty(myAnswer);
        }

        @Builder
        @Setter
        @Getter
        @ToString
        @NoArgsConstructor
        @AllArgsConstructor
        @EqualsAndHashCode
        public static class OptionsInfo implements Parcelable {

            private String content;
            private String option;
            private int optionId;
            private int sort;
            @Builder.Default
            private boolean checked = false;
            @Builder.Default
            private String MyAnswer = "";


            /**
             * Mirrors writeToParcel field by field. The checked flag is stored as a byte and read
             * back as true for any nonzero value.
             */
            protected OptionsInfo(Parcel in) {
                content = in.readString();
                option = in.readString();
                optionId = in.readInt();
                sort = in.readInt();
                checked = in.readByte() != 0;
                MyAnswer = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(content);
                dest.writeString(option);
                dest.writeInt(optionId);
                dest.writeInt(sort);
                dest.writeByte((byte) (checked ? 1 : 0));
                dest.writeString(MyAnswer);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<OptionsInfo> CREATOR = new Creator<OptionsInfo>() {
                @Override
                public OptionsInfo createFromParcel(Parcel in) {
                    return new OptionsInfo(in);
                }

                @Override
                public OptionsInfo[] newArray(int size) {
                    return new OptionsInfo[size];
                }
            };
        }

    }


}
