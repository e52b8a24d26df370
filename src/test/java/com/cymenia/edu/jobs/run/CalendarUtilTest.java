package com.cymenia.edu.jobs.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymenia.edu.utils.calendar.CalendarUtil;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/** The ranges the run-history week and month tabs (and the teacher's day view) step through. */
public class CalendarUtilTest {
    private static final LocalTime LAST = LocalTime.of(23, 59, 59, 999_000_000);

    @Test
    public void rangesCoverWholeDaysWeeksAndMonthsAndStepOnlyUpToTheCurrentOne() {
        LocalDate today = LocalDate.now();

        // day
        assertEquals(today.atStartOfDay(), at(CalendarUtil.initStartToDayCalendar()));
        assertEquals(today.atTime(LAST), at(CalendarUtil.initEndToDayCalendar()));
        assertEquals(today.minusDays(1).atStartOfDay(), at(CalendarUtil.previousTodayCalendar(CalendarUtil.initStartToDayCalendar())));
        assertFalse(CalendarUtil.hasNextToDay(CalendarUtil.initStartToDayCalendar()));
        assertTrue(CalendarUtil.hasNextToDay(CalendarUtil.previousTodayCalendar(CalendarUtil.initStartToDayCalendar())));

        // week: Monday 00:00 to Sunday 23:59:59.999, a Sunday belongs to the week that ends on it
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        long weekStart = CalendarUtil.initStartWeekCalendar();
        long weekEnd = CalendarUtil.initEndWeekCalendar();
        assertEquals(monday.atStartOfDay(), at(weekStart));
        assertEquals(monday.plusDays(6).atTime(LAST), at(weekEnd));
        assertEquals(monday.minusWeeks(1).atStartOfDay(), at(CalendarUtil.previousWeekCalendar(weekStart)));
        assertEquals(monday.minusDays(1).atTime(LAST), at(CalendarUtil.previousWeekCalendar(weekEnd)));
        assertEquals(monday.plusWeeks(1).atStartOfDay(), at(CalendarUtil.nextWeekCalendar(weekStart)));
        assertFalse(CalendarUtil.hasNextWeek(weekStart));
        assertTrue(CalendarUtil.hasNextWeek(CalendarUtil.previousWeekCalendar(weekStart)));

        // month: the 1st 00:00 to the last day 23:59:59.999, whatever the month's length
        LocalDate first = today.withDayOfMonth(1);
        long monthStart = CalendarUtil.initStartMonthCalendar();
        long monthEnd = CalendarUtil.initEndMonthCalendar();
        assertEquals(first.atStartOfDay(), at(monthStart));
        assertEquals(first.plusMonths(1).minusDays(1).atTime(LAST), at(monthEnd));
        assertEquals(first.minusMonths(1).atStartOfDay(), at(CalendarUtil.previousMonthCalendar(monthStart, true)));
        assertEquals(first.minusDays(1).atTime(LAST), at(CalendarUtil.previousMonthCalendar(monthEnd, false)));
        assertFalse(CalendarUtil.hasNextMonth(monthStart));
        assertTrue(CalendarUtil.hasNextMonth(CalendarUtil.previousMonthCalendar(monthStart, true)));
        long january31 = millis(LocalDate.of(2027, 1, 31).atTime(LAST));
        assertEquals(LocalDate.of(2027, 2, 28).atTime(LAST), at(CalendarUtil.nextMonthCalendar(january31, false)));
        assertEquals(LocalDate.of(2027, 2, 1).atStartOfDay(), at(CalendarUtil.nextMonthCalendar(january31, true)));
        long march31 = millis(LocalDate.of(2028, 3, 31).atTime(LAST));
        assertEquals(LocalDate.of(2028, 2, 29).atTime(LAST), at(CalendarUtil.previousMonthCalendar(march31, false)));
        long december = millis(LocalDate.of(2026, 12, 1).atStartOfDay());
        assertEquals(LocalDate.of(2027, 1, 1).atStartOfDay(), at(CalendarUtil.nextMonthCalendar(december, true)));
    }

    private static LocalDateTime at(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
