package com.cymenia.edu.jobs.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

/** Publishing a course through the form, its time and location screens; editing one. */
public class TeacherPublishCourseTest extends TeacherTestCase {

    @Test
    public void teacherPublishesACourse() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity main = login(TEACHER, MainActivity.class);
        click("课程");
        click("新增课程");
        waitText("新建课程");
        click(R.id.m_tv_submit);
        waitToast("请填写课程名称");
        type(main, R.id.m_et_course_name, "网球提高课");
        click(R.id.m_tv_submit);
        waitToast("请填写课程简介");
        type(main, R.id.m_et_course_content, "正手与发球");
        click(R.id.m_tv_submit);
        waitToast("请选择课程时间");

        click(R.id.m_tv_course_time);
        click(R.id.m_tv_start_course_time);
        pickTime(10, 0);
        click(R.id.m_tv_scope_course_time);
        pickTime(10, 0);
        waitText("\u53ef\u6253\u5361\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4.");
        click("\u91cd\u65b0\u9009\u62e9");
        pickTime(9, 50);
        click(R.id.m_tv_end_course_time);
        pickTime(11, 30);
        click(R.id.m_tv_week_course_time);
        RecyclerView weekdays = waitFor("the weekdays", () -> (RecyclerView) view(R.id.m_recyclerView));
        click(weekdays.getChildAt(0));
        click(weekdays.getChildAt(2));
        click(R.id.m_tv_dialog_submit);
        click(R.id.m_tv_submit);
        waitFor("the form", () -> view(R.id.m_tv_course_location));
        click(R.id.m_tv_submit);
        waitToast("请选择位置");

        click(R.id.m_tv_course_location);
        click(R.id.m_tv_submit);
        waitText("请选择位置信息");
        click("确定");
        click(R.id.m_tv_subtract_scope);
        click(R.id.m_tv_subtract_scope);
        waitText("已经最小范围");
        click("确定");
        for (int i = 0; i < 3; i++) {
            click(R.id.m_tv_add_scope);
        }
        click(R.id.m_ll_select_to_map);
        click("确认");
        waitToast("请拖拽选择位置");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2750);
        fix.setLongitude(120.1560);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitText("30.275000,120.156000");
        type(main, R.id.m_et_location_text, "");
        click("确认");
        waitText("请手动输入补全地理位置");
        click("确定");
        // The teacher drags the map to the left: the point under the centre marker moves east.
        View map = view(R.id.m_map_view);
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 100, y, 0));
        waitUntil("the dragged point's name", () -> {
            String name = String.valueOf(((TextView) view(R.id.m_et_location_text)).getText());
            return name.startsWith("30.275000,") && !name.endsWith(",120.156000");
        });
        String place = String.valueOf(((TextView) view(R.id.m_et_location_text)).getText());
        click("确认");
        waitText(place);
        click(R.id.m_tv_submit);
        waitText("周(一,三) 10:00 - 11:30");
        click(R.id.m_tv_submit);
        waitToast("请选择课程图片");
        click(R.id.m_fl_add_photo);
        File picture = pickPicture(main);
        click(R.id.m_tv_course_status);
        click(R.id.m_tv_dialog_submit);
        click(R.id.m_rbtn_is_run_y);
        type(main, R.id.m_et_course_group_count, "0");
        click(R.id.m_tv_submit);
        waitToast("请输入学生分组数");
        type(main, R.id.m_et_course_group_count, "2");
        click(R.id.m_tv_submit);
        waitToast("请输入课程的上限人数");
        type(main, R.id.m_et_course_group_student_count, "30");
        click(R.id.m_tv_submit);
        waitText("课程创建成功");
        click("确定");
        waitText("网球提高课");
        Store.Course course = server.course("网球提高课");
        assertNotNull(course);
        assertEquals(server.user(TEACHER).userId, course.teacherId);
        assertEquals("正手与发球|10:00|09:50|11:30|[2, 4]|200|" + place + "|true|1|2|30",
                course.content + "|" + course.startTime + "|" + course.signedTime + "|" + course.endTime + "|" + course.week
                        + "|" + course.scope + "|" + course.locationName + "|" + course.isRun + "|" + course.status
                        + "|" + course.groupCount + "|" + course.maxCount);
        assertEquals(30.275, course.lat, 1e-6);
        assertTrue("east of the fix: " + course.lon, course.lon > 120.156);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.uploaded(course.images));
    }

    @Test
    public void teacherEditsACourse() {
        Activity main = login(TEACHER, MainActivity.class);
        Store.Course before = server.course("瑜伽课");
        click("课程");
        click("瑜伽课");
        waitText("历史记录");
        click("编辑");
        waitUntil("the course in the form", () -> shows("瑜伽课") && view(R.id.m_et_course_group_count) != null);
        assertEquals("编辑", text(R.id.m_toolbar_title));
        assertFalse(view(R.id.m_et_course_group_count).isEnabled());
        assertFalse(view(R.id.m_et_course_group_student_count).isEnabled());
        type(main, R.id.m_et_course_name, "");
        click(R.id.m_tv_submit);
        waitToast("请填写课程名称");
        type(main, R.id.m_et_course_name, "瑜伽提高课");
        click(R.id.m_tv_submit);
        waitText("课程修改成功");
        click("确定");
        waitText("瑜伽提高课");
        Store.Course after = server.course("瑜伽提高课");
        assertNotNull(after);
        assertEquals(before.courseId, after.courseId);
        assertEquals(before.startTime + before.week + before.locationName + before.maxCount,
                after.startTime + after.week + after.locationName + after.maxCount);
    }

    /** The time screen's order checks (its messages are kept here as the escapes the screen uses). */
    @Test
    public void timeScreenAsksForTheTimesInOrder() {
        login(TEACHER, MainActivity.class);
        click("课程");
        click("新增课程");
        click(R.id.m_tv_course_time);
        click(R.id.m_tv_submit);
        waitToast(START);
        // The end or check-in time before a start time: the start picker opens instead.
        click(R.id.m_tv_end_course_time);
        waitToast(START);
        pickTime(10, 0);
        click(R.id.m_tv_end_course_time);
        waitToast(CHECK_IN);
        pickTime(9, 50);
        click(R.id.m_tv_submit);
        waitToast(END);
        click(R.id.m_tv_end_course_time);
        pickTime(10, 0);
        waitText("\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f00\u59cb\u65f6\u95f4.");
        click("\u91cd\u65b0\u9009\u62e9");
        pickTime(11, 0);
        click(R.id.m_tv_submit);
        waitToast("\u8bf7\u9009\u62e9\u661f\u671f\u8bbe\u7f6e");
        // A new start time clears the check-in and end times.
        click(R.id.m_tv_start_course_time);
        pickTime(8, 0);
        assertEquals("", String.valueOf(((TextView) view(R.id.m_tv_scope_course_time)).getText()));
        assertEquals("", String.valueOf(((TextView) view(R.id.m_tv_end_course_time)).getText()));
        click(R.id.m_tv_submit);
        waitToast(CHECK_IN);
    }

    private static final String START = "\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4";
    private static final String CHECK_IN = "\u8bf7\u9009\u62e9\u53ef\u6253\u5361\u65f6\u95f4";
    private static final String END = "\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4";
}
