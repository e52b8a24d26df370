package com.cymenia.edu.jobs.course;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;

/** 上课记录: the student's own class records from the 课程 tab. */
public class AttendanceHistoryTest extends CourseTestCase {

    @Test
    public void studentSeesOwnRecordsGroupedByMonthWithCheckInsRunsAndResults() {
        LocalDate today = LocalDate.now();
        openCourseTab();
        click("上课记录");
        waitText(today.toString().substring(0, 7));
        String now = row("篮球课");
        assertTrue(now, now.contains("未开始") && now.contains(today.toString()) && now.contains("缺卡-缺卡"));
        assertTrue(row("长跑课").contains("上课中"));

        scrollTo(today.minusDays(1).toString());
        String passed = row(today.minusDays(1).toString());
        assertTrue(passed, passed.contains("长跑课") && passed.contains("正常")
                && passed.contains("3.2km/2.0km  (21分00秒)") && passed.contains("已合格"));
        scrollTo(today.minusDays(2).toString());
        String late = row(today.minusDays(2).toString());
        assertTrue(late, late.contains("迟到") && late.contains("0.9km/2.0km  (07分00秒)") && late.contains("| 不合格"));
        scrollTo(today.minusDays(3).toString());
        String absent = row(today.minusDays(3).toString());
        assertTrue(absent, absent.contains("缺席") && absent.contains("缺卡-缺卡"));
        scrollTo("非跑步");
        String keep = row("非跑步");
        assertTrue(keep, keep.contains("健身走课"));
    }
}
