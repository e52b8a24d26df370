package com.cymenia.edu.bean.response;

import lombok.Data;

/**
 * Response envelope whose data is the rule a run or exercise session must meet.
 */
@Data
public class RunStopRuleResponse {

    private int code;
    private String message;
    private RunStopRuleData data;

    /**
     * mileage (km), runTime (seconds) and runCourse (whether the distance rule applies: a running
     * rule) come from the server. currentMileage and currentTime are filled in by the client with
     * the session's own values before the stop popup compares them; the exercise screen also sets
     * runCourse to false.
     */
    @Data
    public static class RunStopRuleData {
        private int mileage;
        private int runTime;
        private double currentMileage;
        private long currentTime;
        private boolean runCourse;
    }
}
