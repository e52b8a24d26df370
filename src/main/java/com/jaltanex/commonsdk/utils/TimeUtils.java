package com.jaltanex.commonsdk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 * <p>
 * Converts between time strings, Date and epoch millis. Without a format argument the default
 * pattern "yyyy-MM-dd HH:mm:ss" is used (the form the server sends and receives). The formats
 * are shared SimpleDateFormat instances, so they are meant for the main thread.
 */
public class TimeUtils {

    public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final DateFormat DEFAULT_FORMAT_ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final DateFormat DEFAULT_FORMAT_ym = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    public static final DateFormat DEFAULT_FORMAT_md = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final DateFormat DEFAULT_FORMAT_hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final DateFormat DEFAULT_FORMAT_hms = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * 毫秒值 转 默认格式时间字符串
     */
    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_FORMAT);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 默认格式时间字符串 转 毫秒值，无法解析时返回 -1
     */
    public static long string2Millis(String time) {
        return string2Millis(time, DEFAULT_FORMAT);
    }

    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 默认格式时间字符串 转 Date，无法解析时返回 null
     */
    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_FORMAT);
    }

    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String date2String(Date date) {
        return date2String(date, DEFAULT_FORMAT);
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * 是否与当前时间同一天（本地时区）
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时长（毫秒）格式化为 "HH:mm:ss"，超过一天时前面加 "N天"，如 90061000 → "1天01:01:01"。
     * A negative duration (the moment already passed) shows as "00:00:00".
     */
    public static String formatTime_D_hms(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        long seconds = millis % MINUTE / SECOND;
        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + hms : hms;
    }
}
