package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

/**
 * Response envelope whose data is the list of schools.
 */
@Data
public class SchoolListReaponse {

    private int code;
    private String message;
    private List<SchoolData> data;

    @Data
    public static class SchoolData {
        private String schoolId;
        private String schoolName;
    }
}
