package com.cymenia.edu.bean.enums;

/**
 * Exam states as the server sends them in ExamEntity.status: "1" not started, "2" started,
 * "3" ended.
 */
public enum ExamStatus {
    STARTED("2"),
    COMPLETE("3");

    private final String status;

    ExamStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
