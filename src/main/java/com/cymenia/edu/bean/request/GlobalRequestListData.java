package com.cymenia.edu.bean.request;

/**
 * Paging part of a list request, sent as JSON ({pageNum, pageSize, field}). A new request asks for
 * the first page of 10; field is only set where a list is filtered by one id (the class id of
 * the class-students request) and is left out of the JSON while null.
 */
public class GlobalRequestListData {
    private int pageNum = 1;
    private int pageSize = 10;
    private String field;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setField(String field) {
        this.field = field;
    }
}
