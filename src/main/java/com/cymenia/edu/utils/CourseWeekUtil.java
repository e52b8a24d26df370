package com.cymenia.edu.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CourseWeekUtil {
    public static final Map<Integer, String> weekMap = new LinkedHashMap<>();
    public static final Map<Integer, String> weekCustomMap = new LinkedHashMap<>();


    static {
        // Keys follow Calendar.DAY_OF_WEEK, where 1 is Sunday.
        weekMap.put(1, "日");
        weekMap.put(2, "一");
        weekMap.put(3, "二");
        weekMap.put(4, "三");
        weekMap.put(5, "四");
        weekMap.put(6, "五");
        weekMap.put(7, "六");

        // This map starts the week on Monday instead, so key 1 means a different day in the two
        // maps.
        weekCustomMap.put(1, "星期一");
        weekCustomMap.put(2, "星期二");
        weekCustomMap.put(3, "星期三");
        weekCustomMap.put(4, "星期四");
        weekCustomMap.put(5, "星期五");
        weekCustomMap.put(6, "星期六");
        weekCustomMap.put(7, "星期日");
    }

}
