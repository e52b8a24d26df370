package com.cymenia.edu.utils.calendar;

import java.util.Calendar;

/**
 * 日 / 周 / 月 时间范围计算（本地时区，毫秒值）
 * <p>
 * A range runs from the first millisecond of its first day (00:00:00.000) to the last
 * millisecond of its last day (23:59:59.999). A week runs Monday to Sunday. The start and the
 * end of a range are moved separately: next/previous Day and Week move a bound by one day or
 * seven days; next/previous Month move it to the neighbouring month and set it to that month's
 * first instant (isStart true) or last instant (isStart false). hasNext tells whether the next
 * range has begun already, i.e. whether the range shown lies before the current one; later
 * ranges are in the future and have no data.
 */
public class CalendarUtil {

    // ================= 日 =================

    /**
     * 今天 00:00:00.000
     */
    public static long initStartToDayCalendar() {
        Calendar calendar = Calendar.getInstance();
        toStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天 23:59:59.999
     */
    public static long initEndToDayCalendar() {
        Calendar calendar = Calendar.getInstance();
        toEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long nextToDayCalendar(long time) {
        return addField(time, Calendar.DAY_OF_MONTH, 1);
    }

    public static long previousTodayCalendar(long time) {
        return addField(time, Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * 下一天是否已开始（所给开始时间早于今天）
     */
    public static boolean hasNextToDay(long startTime) {
        return nextToDayCalendar(startTime) <= System.currentTimeMillis();
    }

    // ================= 周 =================

    /**
     * 本周一 00:00:00.000
     */
    public static long initStartWeekCalendar() {
        Calendar calendar = Calendar.getInstance();
        toMonday(calendar);
        toStartOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * 本周日 23:59:59.999
     */
    public static long initEndWeekCalendar() {
        Calendar calendar = Calendar.getInstance();
        toMonday(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        toEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long nextWeekCalendar(long time) {
        return addField(time, Calendar.DAY_OF_MONTH, 7);
    }

    public static long previousWeekCalendar(long time) {
        return addField(time, Calendar.DAY_OF_MONTH, -7);
    }

    /**
     * 下一周是否已开始（所给周的开始时间早于本周）
     */
    public static boolean hasNextWeek(long startTime) {
        return nextWeekCalendar(startTime) <= System.currentTimeMillis();
    }

    // ================= 月 =================

    /**
     * 本月 1 日 00:00:00.000
     */
    public static long initStartMonthCalendar() {
        return monthBound(System.currentTimeMillis(), 0, true);
    }

    /**
     * 本月最后一天 23:59:59.999
     */
    public static long initEndMonthCalendar() {
        return monthBound(System.currentTimeMillis(), 0, false);
    }

    /**
     * 下一个月的第一刻（isStart）或最后一刻（!isStart）
     */
    public static long nextMonthCalendar(long time, boolean isStart) {
        return monthBound(time, 1, isStart);
    }

    /**
     * 上一个月的第一刻（isStart）或最后一刻（!isStart）
     */
    public static long previousMonthCalendar(long time, boolean isStart) {
        return monthBound(time, -1, isStart);
    }

    /**
     * 下一个月是否已开始（所给月的开始时间早于本月）
     */
    public static boolean hasNextMonth(long startTime) {
        return nextMonthCalendar(startTime, true) <= System.currentTimeMillis();
    }

    // ================= 内部 =================

    private static long addField(long time, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    /**
     * First or last instant of the month that lies monthOffset months from the month of time.
     */
    private static long monthBound(long time, int monthOffset, boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Day 1 first, so adding months never overflows a short month (31 Jan + 1 month).
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        if (isStart) {
            toStartOfDay(calendar);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            toEndOfDay(calendar);
        }
        return calendar.getTimeInMillis();
    }

    private static void toMonday(Calendar calendar) {
        // DAY_OF_WEEK: SUNDAY = 1 … SATURDAY = 7; days since Monday: Monday 0 … Sunday 6.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
    }

    private static void toStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static void toEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
