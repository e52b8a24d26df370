/*
 * Envelope whose payload is a list of exam record details, with Lombok accessors and both
 * constructors.
 */
package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExamMockRecordDetailResponse {
    private int code;
    private List<ExamRecordDetailResponse.ExamRecordDetailData> data;
    private String message;
}
