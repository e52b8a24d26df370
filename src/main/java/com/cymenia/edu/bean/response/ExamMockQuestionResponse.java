/*
 * Lombok @Data envelope holding a numeric code, a message and an exam record detail payload; the
 * nested type groups a mock exam's dates, timings, counts, score and status.
 */
package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

@Data
public class ExamMockQuestionResponse {

    private int code;
    private ExamRecordDetailResponse.ExamRecordDetailData data;
    private String message;

    @Data
    public static class MockExamQuestionData {
        private String finishDate;
        private int makeNum;
        private int makeTime;
        /**
         * Items reuse the question detail type from the question list response.
         */
        private List<ExamQuestionListResponse.QuestionDetailVO> questions;
        private int rightNum;
        private int score;
        private int simulateExamId;
        private String status;
        private int totalNum;
        private int wrongNum;

    }
}
