package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope of the lookup of a pre-registered student by name and number.
 */
@Data
public class FindTempStudentResponse {

    private int code;
    private String message;
    private FindTempStudentData data;

    /**
     * The pre-registered record: its id (used to bind the account), sex ("1" male, "2" female),
     * school, class and main-course details.
     */
    @Data
    public static class FindTempStudentData {
        private int tempStudentId;
        private String sex;
        private String schoolName;
        private String classesName;
        private String seq;
        private int subjectSeqId;
        private String subjectName;
        private String teacherName;
    }
}
