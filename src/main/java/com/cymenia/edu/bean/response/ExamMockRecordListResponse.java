/*
 * Envelope carrying paged exam record details in GlobalPageData, with Lombok accessors and both
 * constructors.
 */
package com.cymenia.edu.bean.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExamMockRecordListResponse {

    private int code;
    private GlobalPageData<ExamRecordDetailResponse.ExamRecordDetailData> data;
    private String message;

}
