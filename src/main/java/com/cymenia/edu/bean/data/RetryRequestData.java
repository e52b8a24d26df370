/*
 * Pairs an integer request type with a parameter string and keeps the string from being read back
 * as null.
 */
package com.cymenia.edu.bean.data;

public class RetryRequestData {
    /**
     * 请求类别
     */
    private int requestType;

    /**
     * 请求参数
     */
    private String params;


    public int getRequestType() {
        return this.requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getParams() {
        // Also covers the field's initial null before setParams is first called.
        return this.params == null ? "" : this.params;
    }

    public void setParams(String params) {
        this.params = params == null ? "" : params;
    }


    @Override
    public String toString() {
        // Reads the field directly, so it prints null if setParams was never called.
        return "RetryRequestData{" +
                "requestType=" + requestType +
                ", params='" + params + '\'' +
                '}';
    }
}
