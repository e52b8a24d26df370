package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is the last attendance record of a course, or null when there is
 * none yet.
 */
@Data
public class AttendanceRecrodResponse {

    private int code;
    private String message;
    private AttendanceRecordData data;

    /**
     * Check-in times of one class session (full date-time text). An empty start or end time means
     * that check-in has not been made.
     */
    public static class AttendanceRecordData {
        private String startTime;
        private String endTime;
        private boolean isLate;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isIsLate() {
            return isLate;
        }
    }
}
