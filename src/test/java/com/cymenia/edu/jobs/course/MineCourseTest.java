package com.cymenia.edu.jobs.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;

/** 我的课程 and a course's detail in class mode. */
public class MineCourseTest extends CourseTestCase {
    /** 陈六, a student of the seed enrolled in no course. */
    private static final String NOT_ENROLLED = "13900000005";

    @Test
    public void enrolledCoursesOpenWithClassButtonsByTimeOfDay() {
        MainActivity main = openCourseTab();
        waitText("长跑课");
        assertTrue(shows("今日"));
        click("长跑课");
        waitText("第1组");
        // recreated by the system, the detail comes back from its saved state
        main = (MainActivity) recreate();
        waitText("第1组");
        assertTrue(shows("考勤打卡"));
        waitUntil("开始上课 enabled in class time", () -> findText("开始上课").isEnabled());
        assertFalse(main.findViewById(R.id.m_tv_join_course).isShown());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click("考勤打卡");
        waitText("下课" + server.course("长跑课").endTime);
        waitText("已打卡");
        back(main);
        waitText("开始上课");
        back(main);
        scrollTo("篮球课");
        click("篮球课");
        waitText("地点：篮球场");
        assertTrue(shows("考勤打卡"));
        pause(1500);
        assertFalse("class starts in 25 minutes", findText("开始上课").isEnabled());
    }

    @Test
    public void noEnrolmentShowsNoDataAndLeadsToAllCourses() {
        MainActivity main = openCourseTab(NOT_ENROLLED);
        waitText("暂无数据");
        selectTab("去报名");
        waitText("可报课");
        assertFalse(shows("暂无数据"));

        click("我的");
        click("我的AI课程");
        waitText("暂无数据");
        click("去报名");
        scrollTo("排球课");
        click("排球课");
        click(waitFor("the detail", () -> main.findViewById(R.id.m_tv_join_course)));
        waitText("您是第3位成功报名该课程,属于第3组");
        assertTrue(server.isEnrolled(NOT_ENROLLED, server.course("排球课").courseId));
    }
}
