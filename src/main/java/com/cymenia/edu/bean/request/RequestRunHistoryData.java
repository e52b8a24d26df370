package com.cymenia.edu.bean.request;

/**
 * Body of the run-history query: a time range, an optional pass filter ("1" passed, "2" failed,
 * null for all) and the paging request.
 */
public class RequestRunHistoryData {
    private String status;
    private String startTime;
    private String endTime;
    /**
     * Starts with an empty request, so getRequest() is never null.
     */
    private GlobalRequestListData request = new GlobalRequestListData();

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public GlobalRequestListData getRequest() {
        return request;
    }
}
