package com.cymenia.edu.bean.response;

import java.util.List;

import lombok.Data;

/**
 * Response envelope whose data is the active-user count of each day in the asked range.
 */
@Data
public class StatisticsAccountInfoResponse {

    private int code;
    private String message;
    private List<AccountStatisticsData> data;

    @Data
    public static class AccountStatisticsData {
        private int studentCount;
        private int teacherCount;
    }
}
