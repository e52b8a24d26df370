package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope of a course enrolment: the group the student was put in.
 */
@Data
public class CourseJoinResponse {

    private int code;
    private String message;
    private CourseJoinGroupData data;

    /**
     * sort is the student's enrolment rank in the course; groupId and groupName the group joined.
     */
    @Data
    public static class CourseJoinGroupData {
        private int groupId;
        private String groupName;
        private int sort;
    }
}
