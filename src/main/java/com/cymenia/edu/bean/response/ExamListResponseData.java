/*
 * Response envelope with a code, a message and a GlobalPageData page of ExamEntity items;
 * accessors come from Lombok @Data.
 */
package com.cymenia.edu.bean.response;

import lombok.Data;

@Data
public class ExamListResponseData {

    private int code;
    private String message;
    private GlobalPageData<ExamEntity> data;

}
