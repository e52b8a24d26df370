package com.cymenia.edu.jobs.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;

import java.time.LocalDate;

/** The published courses, a course's attendance analysis, a session's students by state. */
public class TeacherCoursesTest extends TeacherTestCase {

    @Test
    public void teacherReadsACoursesAttendanceAnalysis() {
        Activity main = login(TEACHER, MainActivity.class);
        click("课程");
        String courses = scrollTo("长跑课");
        assertTrue(courses, courses.contains("瑜伽课") && courses.contains("排球课"));
        assertFalse("not his: " + courses, courses.contains("游泳课"));
        click("长跑课");
        // Today: 张三 and 李四 checked in without a passing run, 王五 is absent.
        waitText("历史记录");
        assertEquals("2/3\n人", String.valueOf(((PieChart) view(R.id.m_pie_chart)).getCenterText()));
        assertEquals("3人|1人|0人|2人", text(R.id.m_tv_student_all_count) + "|" + text(R.id.m_tv_student_absent_count)
                + "|" + text(R.id.m_tv_student_state_y_count) + "|" + text(R.id.m_tv_student_state_n_count));
        click(R.id.m_tv_student_absent_count);
        waitText("缺席(1)");
        assertEquals("今日课程", text(R.id.m_toolbar_title));
        assertEquals(1, ((ViewPager) view(R.id.m_viewpager)).getCurrentItem());
        waitUntil("the absent students", () -> pageTexts(main, R.id.m_viewpager, 1).contains("王五"));
        assertEquals(" | 王五 | 缺席 | 不达标", pageTexts(main, R.id.m_viewpager, 1));
        click("王五");
        waitText("上课记录");
        waitText(LocalDate.now().minusDays(1).toString());
        back(main);
        waitText("缺席(1)");
        back(main);
        waitText("历史记录");
        // Yesterday: 张三 and 李四 ran far enough, 王五 stayed away.
        String yesterday = LocalDate.now().minusDays(1).toString();
        scrollTo(yesterday);
        View row = (View) findText(yesterday).getParent();
        assertEquals("出席情况：2/3", ((TextView) row.findViewById(R.id.m_tv_course_join_status)).getText().toString());
        click(yesterday);
        waitText("合格(2)");
        waitUntil("the session's students", () -> pageTexts(main, R.id.m_viewpager, 0).contains("王五"));
        assertEquals(" | 张三 | 正常 | 达标 | 李四 | 正常 | 达标 | 王五 | 缺席 | 不达标", pageTexts(main, R.id.m_viewpager, 0));
    }
}
