/*
 * Response envelope with a status code, a message and a single course entry. The message is
 * normalized so getMessage never returns null, while data is passed through as is and may be null.
 */
package com.cymenia.edu.bean.response;

public class CourseDataResponse {

    private int code;
    private String message;
    private MineCourseListResponse.PageData.CourseData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        // Null is stored as "", so the field holds null only when this setter was never called.
        if (message == null) message = "";
        this.message = message;
    }

    public MineCourseListResponse.PageData.CourseData getData() {
        return data;
    }

    public void setData(MineCourseListResponse.PageData.CourseData data) {
        this.data = data;
    }


}
