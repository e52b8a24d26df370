/*
 * Holds a server reply with a code, a message and a list of per-exam result entries. Each entry
 * carries counts, score, status and questions, and can turn its exam number into a display label.
 */
package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class ExamRecordDetailResponse {

    private int code;
    private List<ExamRecordDetailData> data;
    private String message;


    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ExamRecordDetailData {

        private int examId;
        private int examNum;
        private int examStudentRecordId;
        private String finishDate;
        private boolean isFinal;
        private int makeNum;
        private int makeTime;
        private int rightNum;
        private int score;
        private String status;
        private int totalNum;
        private int wrongNum;
        private List<ExamQuestionListResponse.QuestionDetailVO> questions;
        private int simulateExamId;
        /**
         * Labels for exam numbers 1 to 20, where position examNum - 1 holds the label. As a
         * non-static field it also appears in the generated all-args constructor, accessors,
         * equals and toString.
         */
        String[] numChineseCharacterArray = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};

        /**
         * Chinese numeral for the exam number, or an empty string if it is out of range.
         */
        public String getExamNumStr() {
            String examNumStr = "";
            try {
                // An exam number of 0 or below skips the lookup. A number such as 21 reaches index
                // 20, throws out of bounds and is caught. Both cases return the empty string.
                if (examNum > 0) {
                    examNumStr = numChineseCharacterArray[examNum - 1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return examNumStr;
        }
    }
}
