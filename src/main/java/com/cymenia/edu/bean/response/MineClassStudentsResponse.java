package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one page of the students of a class.
 */
@Data
public class MineClassStudentsResponse {

    private int code;
    private String message;
    private ListData data;

    public static class ListData extends GlobalPageData<ListData.Student> {

        @Data
        public static class Student {
            private int userId;
            private String avatar;
            private String fullName;
        }
    }
}
