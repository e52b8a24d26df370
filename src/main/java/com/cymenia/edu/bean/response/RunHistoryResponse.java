package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope of the run history for a time range: totals plus one page of runs.
 */
@Data
public class RunHistoryResponse {

    private int code;
    private String message;
    private AllRunRecordInfo data;

    /**
     * allCount runs in the range, avgCount runs per day (per month for a term), allRunTime in
     * seconds, allMileage in km, and detailPage the page of runs.
     */
    @Data
    public static class AllRunRecordInfo {
        private int allCount;
        private double avgCount;
        private long allRunTime;
        private double allMileage;
        private GlobalPageData<RunHistoryItemData> detailPage;
    }
}
