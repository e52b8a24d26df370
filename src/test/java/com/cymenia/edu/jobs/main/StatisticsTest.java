package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The statistics chart of the account 13800000000: students and teachers active per day. */
public class StatisticsTest extends MainJobCase {
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM/dd");

    private String range(LocalDate from, LocalDate to) {
        return from.format(MD) + "-" + to.format(MD);
    }

    /** Waits for the chart of `days` points and answers "students/teachers" of point `index`. */
    private String point(LineChart chart, int days, int index) {
        waitUntil(days + " points", () -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == days);
        LineData data = chart.getData();
        assertEquals("学生", data.getDataSetByIndex(0).getLabel());
        assertEquals("老师", data.getDataSetByIndex(1).getLabel());
        return (int) data.getDataSetByIndex(0).getValues().get(index).getY() + "/"
                + (int) data.getDataSetByIndex(1).getValues().get(index).getY();
    }

    @Test
    public void chartShowsActiveStudentsAndTeachersPerDayWeekAndMonth() {
        MainActivity main = openMine("13800000000");
        click("统计");
        TextView label = waitFor("chart", () -> (TextView) top(main).requireView().findViewById(R.id.m_tv_select_time));
        LineChart chart = top(main).requireView().findViewById(R.id.m_line_chart);
        TextView next = top(main).requireView().findViewById(R.id.m_tv_next_time);
        LocalDate today = LocalDate.now();

        // 周 (default): this week, Monday first; today 王主任 (teacher) signed in.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(range(monday, monday.plusDays(6)), label.getText().toString());
        assertEquals("0/1", point(chart, 7, today.getDayOfWeek().getValue() - 1));

        // 日: today; 上一段: yesterday 张三, 李四 and 李老师 (seed); 下一段 only once the range is in the past.
        click("日");
        assertEquals("0/1", point(chart, 1, 0));
        assertFalse(next.isEnabled());
        click("上一段");
        waitUntil("yesterday", () -> label.getText().toString().equals(range(today.minusDays(1), today.minusDays(1))));
        waitUntil("yesterday's counts", () -> point(chart, 1, 0).equals("2/1"));
        assertTrue(next.isEnabled());

        // 月: this month; back one month and forward again, each a whole month.
        click("月");
        LocalDate first = today.withDayOfMonth(1);
        assertEquals(range(first, today.withDayOfMonth(today.lengthOfMonth())), label.getText().toString());
        point(chart, today.lengthOfMonth(), 0);
        click("上一段");
        LocalDate previous = first.minusMonths(1);
        waitUntil("last month", () -> label.getText().toString()
                .equals(range(previous, previous.withDayOfMonth(previous.lengthOfMonth()))));
        point(chart, previous.lengthOfMonth(), 0);
        click("下一段");
        waitUntil("this month", () -> label.getText().toString()
                .equals(range(first, today.withDayOfMonth(today.lengthOfMonth()))));
        point(chart, today.lengthOfMonth(), 0);
    }
}
