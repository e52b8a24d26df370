/*
 * Models a response whose data is a flat list of CourseData entries, not the paged envelope used
 * in MineCourseListResponse. The message and data getters replace null with empty values.
 */
package com.cymenia.edu.bean.response;

import java.util.ArrayList;
import java.util.List;

public class RunSelectCourseListResponse {
    private int code;
    private List<MineCourseListResponse.PageData.CourseData> data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        if (this.message == null) {
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        if (message == null) {
            this.message = "";
        } else {
            this.message = message;
        }
    }

    /**
     * A null list returns a new empty list that is not stored.
     */
    public List<MineCourseListResponse.PageData.CourseData> getData() {
        if (this.data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<MineCourseListResponse.PageData.CourseData> data) {
        this.data = data;
    }
}
