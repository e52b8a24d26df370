/*
 * Response envelope with a code, a message and one ExamEntity; Lombok @Data generates the
 * accessors.
 */
package com.cymenia.edu.bean.response;

import lombok.Data;

@Data
public class ExamDetaiEntity {

    private int code;
    private ExamEntity data;
    private String message;

}
