/*
 * Request body that pairs a status string with list paging parameters; request starts as a new
 * GlobalRequestListData, so getRequest is non-null unless setRequest(null) is called.
 */
package com.cymenia.edu.bean.request;

public class RequestRunOtherHistoryData {
    private String status;
    private GlobalRequestListData request = new GlobalRequestListData();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GlobalRequestListData getRequest() {
        return request;
    }

    public void setRequest(GlobalRequestListData request) {
        this.request = request;
    }
}
