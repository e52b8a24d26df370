package com.cymenia.edu.utils;

public class ExamDisposeUtil {

    /**
     * Formats the start as date plus hour-minute and the end as hour-minute only, giving "date
     * start-end". If parsing throws, the raw strings are joined with "-".
     */
    public static String getExamTimeStr(String strStartTime, String strEndTime) {
        try {
            String startTime = com.jaltanex.commonsdk.utils.TimeUtils.date2String(com.jaltanex.commonsdk.utils.TimeUtils.string2Date(strStartTime), com.jaltanex.commonsdk.utils.TimeUtils.DEFAULT_FORMAT_ymd) + " "
                    + com.jaltanex.commonsdk.utils.TimeUtils.date2String(com.jaltanex.commonsdk.utils.TimeUtils.string2Date(strStartTime), com.jaltanex.commonsdk.utils.TimeUtils.DEFAULT_FORMAT_hm);

            String endTime = com.jaltanex.commonsdk.utils.TimeUtils.date2String(com.jaltanex.commonsdk.utils.TimeUtils.string2Date(strEndTime), com.jaltanex.commonsdk.utils.TimeUtils.DEFAULT_FORMAT_hm);
            return startTime + "-" + endTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strStartTime + "-" + strEndTime;
    }


}
