package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one page of the students of a class session with their
 * attendance state.
 */
@Data
public class CourseRecordStudentResponse {

    private int code;
    private String message;
    private PageData data;

    public static class PageData extends GlobalPageData<PageData.StudentRecords> {

        /**
         * A student of the session: absent, late and passed flags.
         */
        public static class StudentRecords {
            private int userId;
            private String avatar;
            private String fullName;
            private boolean isAbsent;
            private boolean isLate;
            private boolean isPass;

            public int getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFullName() {
                return fullName;
            }

            public boolean isIsAbsent() {
                return isAbsent;
            }

            public boolean isIsLate() {
                return isLate;
            }

            public boolean isIsPass() {
                return isPass;
            }
        }
    }
}
