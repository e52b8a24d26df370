package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

/**
 * Response envelope whose data is the list of school terms in order; the last is the current one.
 */
@Data
public class TreamListResponse {

    private int code;
    private String message;
    private List<TramData> data;

    @Data
    public static class TramData {
        private String termName;
        private String beginTime;
        private String endTime;
    }
}
