package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one page of the user's non-running exercise records.
 */
@Data
public class RunOtherHistoryResponse {

    private int code;
    private String message;
    private PageData data;

    public static class PageData extends GlobalPageData<PageData.RunOtherRecords> {

        /**
         * One exercise record: course, image, place, start and end time, and status ("1" passed,
         * "2" failed).
         */
        @Data
        public static class RunOtherRecords {
            private String courseName;
            private String images;
            private String locationName;
            private String startTime;
            private String endTime;
            private String status;
        }
    }
}
