package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is one page of course attendance records.
 */
@Data
public class CourseHistoryDetailListResponse {

    private int code;
    private String message;
    private GlobalPageData<CourseRecordsData> data;

}
