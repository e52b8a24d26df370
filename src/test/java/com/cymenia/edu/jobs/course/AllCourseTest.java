package com.cymenia.edu.jobs.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;

import java.util.stream.Collectors;

/** 全部课程 and enrolment, withdrawal, from the 课程 tab. */
public class AllCourseTest extends CourseTestCase {

    @Test
    public void studentEnrolsInAnOpenCourse() {
        MainActivity main = openCourseTab();
        selectTab("全部课程");
        scrollTo("排球课");
        click("排球课");
        waitText("人数：2/30人");
        assertTrue(shows("教师：李老师"));
        assertTrue(shows("地点：排球馆"));
        // the seed puts the course one and three days after today; week numbers start with Sunday as 1
        String week = server.course("排球课").week.stream().map(n -> String.valueOf("日一二三四五六".charAt(n - 1)))
                .collect(Collectors.joining(",", "周(", ")"));
        assertTrue(shows("上课：" + week + " 09:00 - 10:30"));
        assertTrue(shows("报名：" + week));
        TextView join = main.findViewById(R.id.m_tv_join_course);
        assertEquals("报名", join.getText().toString());
        click(join);
        waitText("您是第3位成功报名该课程,属于第3组");
        click("确定");
        waitText("人数：3/30人");
        assertEquals("已报名", join.getText().toString());
        assertFalse(join.isEnabled());
        assertTrue(shows("第3组"));
        assertTrue(server.isEnrolled(STUDENT, server.course("排球课").courseId));
    }

    @Test
    public void studentWithdrawsFromAnEnrolledCourse() {
        MainActivity main = openCourseTab();
        selectTab("全部课程");
        click("长跑课");
        waitText("人数：3/40人");
        click("取消报名");
        waitText("是否取消报名此课程？");
        click("确定");
        waitText("取消报名成功!");
        click("确定");
        waitText("人数：2/40人");
        TextView join = main.findViewById(R.id.m_tv_join_course);
        assertEquals("报名", join.getText().toString());
        assertTrue(join.isEnabled());
        assertFalse(shows("取消报名"));
        assertFalse(server.isEnrolled(STUDENT, server.course("长跑课").courseId));
        back(main);
        waitUntil("the list updated", () -> row("长跑课").contains("可报课"));
        assertTrue(row("长跑课").contains("2/40"));
        selectTab("我的课程");
        waitUntil("my courses reloaded", () -> !shows("长跑课"));
        assertTrue(shows("健身走课"));
    }

    @Test
    public void closedCoursesDoNotOpen() {
        openCourseTab();
        selectTab("全部课程");
        scrollTo("乒乓球课");
        click("乒乓球课");
        waitText("该课程已报满");
        click("确定");
        scrollTo("网球课");
        click("网球课");
        waitText("该课程不可报名");
        click("确定");
        scrollTo("游泳课");
        click("游泳课");
        waitText("该课程已结束");
        click("确定");
        assertFalse(shows("课程详情"));
    }
}
