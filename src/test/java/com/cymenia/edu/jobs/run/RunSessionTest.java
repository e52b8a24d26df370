package com.cymenia.edu.jobs.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.cymenia.edu.R;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.student.attendance.AttendanceFragment;
import com.cymenia.edu.ui.student.run.RuningActivity;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** A running session and a timed exercise session, from 首页 → 开始跑步. */
public class RunSessionTest extends AppTestCase {
    /** The seed's 长跑课 and 健身走课 points; 0.001° of latitude is about 111 m. */
    private static final double RUN_LAT = 30.2741, RUN_LON = 120.1551, KEEP_LAT = 30.275, KEEP_LON = 120.156;

    @Test
    public void runOfARunningCourseIsTrackedPausedLockedResumedAfterRecreationAndSubmitted() {
        startRunSelect(STUDENT);
        click("跑步/健身走");
        pick("足球课");
        waitText("该课程还已经结束。");
        click("确定");
        click("跑步/健身走");
        pick("长跑课");
        waitText("即将开始健身");
        RuningActivity run = nextActivity(RuningActivity.class);
        TextView time = run.findViewById(R.id.m_tv_runing_time);
        TextView distance = run.findViewById(R.id.m_tv_runing_distance);
        pause(1100);
        for (int i = 0; i <= 10; i++) {
            fix(RUN_LAT + i * 0.001, RUN_LON);
        }
        assertEquals("1.1", distance.getText().toString());
        // a 5 km and a 0.5 km jump (over the 200 m a gap of up to 20 s allows) are dropped; the next position counts from the last good one
        fix(RUN_LAT + 0.055, RUN_LON);
        fix(RUN_LAT + 0.015, RUN_LON);
        fix(RUN_LAT + 0.011, RUN_LON);
        assertEquals("1.2", distance.getText().toString());
        CameraPosition camera = ((MapView) run.findViewById(R.id.m_map_view)).getMap().getCameraPosition();
        assertEquals(RUN_LAT + 0.011, camera.target.latitude, 1e-9);
        assertEquals(18, camera.zoom, 0);

        TextView startLabel = run.findViewById(R.id.m_tv_start_run);
        assertEquals("暂停", startLabel.getText().toString());
        click(run.findViewById(R.id.m_fl_start_run));
        assertEquals("开始", startLabel.getText().toString());
        String paused = time.getText().toString();
        pause(3000);
        assertEquals(paused, time.getText().toString());
        click(run.findViewById(R.id.m_fl_start_run));
        assertEquals("暂停", startLabel.getText().toString());
        waitUntil("time goes on from " + paused, () -> !paused.equals(time.getText().toString()));
        assertTrue(time.getText() + " after " + paused, seconds(time) - seconds(paused) <= 2);

        View controls = run.findViewById(R.id.m_ll_run_control_layout);
        click(run.findViewById(R.id.m_fl_lock_run));
        waitText("已锁屏，向右滑动解锁");
        assertFalse(controls.isShown());
        run.onBackPressed();
        waitToast("请先滑动解锁");
        slide(run.findViewById(R.id.m_sliding_button_lock_layout));
        assertTrue(controls.isShown());
        run.onBackPressed();
        waitToast("结束健身才能退出");

        // killed and recreated the same day: the run of this course goes on from MMKV
        long before = seconds(time);
        run = (RuningActivity) recreate();
        TextView time2 = run.findViewById(R.id.m_tv_runing_time);
        TextView distance2 = run.findViewById(R.id.m_tv_runing_distance);
        waitUntil("time restored", () -> seconds(time2) >= before);
        for (int i = 12; i <= 19; i++) {
            fix(RUN_LAT + i * 0.001, RUN_LON);
        }
        assertEquals("2.1", distance2.getText().toString());
        // pace: minutes´seconds″ per km of the time so far (this test runs 2.11 km in a few seconds)
        String pace = ((TextView) run.findViewById(R.id.m_tv_runing_speed)).getText().toString();
        assertTrue(pace, pace.matches("00´\\d\\d″"));
        assertEquals(seconds(time2) / 2.1126, Integer.parseInt(pace.substring(3, 5)), 1.5);

        click(run.findViewById(R.id.m_fl_stop_run));
        waitText("最少经过的距离 大于等于2公里");
        assertEquals("已达成", text(R.id.m_tv_run_state_01));
        assertTrue(shows("健身时长 大于等于10分钟"));
        assertEquals("未达成", text(R.id.m_tv_run_state_02));
        int seeded = server.exerciseRecords(STUDENT, false).size();
        click("结束并提交");
        waitText("条件未满足是否结束并提交数据");
        click("确定");
        waitText("健身记录提交成功");
        click("确定");
        waitToast("跑步结束");
        assertTrue(run.isFinishing());
        List<Store.RunRecord> records = server.exerciseRecords(STUDENT, false);
        assertEquals(seeded + 1, records.size());
        Store.RunRecord record = records.get(records.size() - 1);
        assertEquals(server.course("长跑课").courseId, record.courseId);
        assertEquals(2.11, record.mileage, 0.01);
        assertEquals("2", record.status);
    }

    @Test
    public void exerciseOfAnotherCourseIsTimedPausedOutOfRangeAndSubmittedAsKeep() {
        startRunSelect(STUDENT);
        click("健身走课");
        RuningActivity run = nextActivity(RuningActivity.class);
        waitText("教师：");
        assertEquals("健身走课", text(R.id.m_tv_course_name));
        TextView hint = run.findViewById(R.id.m_tv_run_location_hint_text);
        TextView label = run.findViewById(R.id.m_tv_start_run);
        fix(KEEP_LAT, KEEP_LON);
        waitUntil("in range", () -> hint.getText().toString().equals("当前位置在可运动有效范围内"));

        // 0.006° north is about 667 m from the course point: the timer stops by itself
        fix(KEEP_LAT + 0.006, KEEP_LON);
        float[] metres = new float[1];
        Location.distanceBetween(KEEP_LAT + 0.006, KEEP_LON, KEEP_LAT, KEEP_LON, metres);
        waitUntil("out of range", () -> hint.getText().toString().startsWith("当前位置已超出可运动有效范围"));
        int over = Integer.parseInt(hint.getText().toString().replaceAll("\\D", ""));
        assertEquals(metres[0] - 500, over, 2);
        assertEquals("开始", label.getText().toString());
        String stopped = hms(run);
        pause(2500);
        assertEquals(stopped, hms(run));
        fix(KEEP_LAT + 0.001, KEEP_LON);
        waitUntil("back in range", () -> "暂停".contentEquals(label.getText()));
        waitUntil("time goes on", () -> !stopped.equals(hms(run)));
        // a tapped pause holds while the position stays in range
        click(run.findViewById(R.id.m_fl_start_run));
        pause(1500);
        assertEquals("开始", label.getText().toString());

        // the toolbar's 健身记录 opens the history over the session; back returns to it
        click(run.findViewById(R.id.m_toolbar_right_ll1));
        waitText("本周全部健身数");
        run.onBackPressed();
        waitUntil("session again", () -> !shows("本周全部健身数") && label.isShown());

        click(run.findViewById(R.id.m_fl_stop_run));
        waitText("健身时长 大于等于15分钟");
        assertFalse(shows("最少经过的距离"));
        assertEquals("未达成", text(R.id.m_tv_run_state_02));
        click("结束并提交");
        waitText("条件未满足是否结束并提交数据");
        click("确定");
        waitText("健身记录提交成功");
        long shown = seconds(hms(run));
        click("确定");
        waitToast("健身结束");
        assertTrue(run.isFinishing());
        List<Store.RunRecord> keeps = server.exerciseRecords(STUDENT, true);
        Store.RunRecord keep = keeps.get(keeps.size() - 1);
        assertEquals(server.course("健身走课").courseId, keep.courseId);
        assertEquals(shown, keep.runTime, 1);
        assertEquals("2", keep.status);
    }

    @Test
    public void withoutARunningCourseTodayThePickerIsRefused() {
        startRunSelect("13900000005");
        click("跑步/健身走");
        waitText("暂无进行中的跑步/健身走课程.");
    }

    @Test
    public void aRunningCourseNotCheckedInTodayAsksForTheCheckInFirst() {
        int courseId = server.course("长跑课").courseId, me = server.user(STUDENT).userId;
        server.read(s -> s.signed.remove(courseId + ":" + me + ":" + LocalDate.now()));
        MainActivity main = startRunSelect(STUDENT);
        click("跑步/健身走");
        pick("长跑课");
        waitText("您该课程还未打卡,请先去打卡再进行上课吧~");
        click("去打卡");
        // the check-in screen of that course, whose start check-in is now late
        View attendance = waitFor("check-in screen", () -> main.findFragment(AttendanceFragment.class)).getView();
        waitUntil("迟到打卡", () -> "迟到打卡".contentEquals(
                ((TextView) attendance.findViewById(R.id.m_tv_attendance_state_text)).getText()));
        assertEquals("长跑课", ((TextView) attendance.findViewById(R.id.m_tv_course_name)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity startRunSelect(String mobile) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = login(mobile, MainActivity.class);
        click("开始跑步");
        waitText("跑步/健身走");
        return main;
    }

    /** Turns the course picker's wheel to `course` and confirms. */
    private void pick(String course) {
        NumberPicker wheel = waitFor("course picker", () -> find(NumberPicker.class));
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(course);
        assertTrue(course + " in " + Arrays.toString(wheel.getDisplayedValues()), index >= 0);
        wheel.setValue(index);
        click("确定");
    }

    /** A GPS position 2 s after the previous one. */
    private void fix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Drags the knob of the slide-to-unlock strip to its right end. */
    private void slide(View strip) {
        long t = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, strip.getWidth(), y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, strip.getWidth(), y, 0));
        idle();
    }

    private <T extends View> T find(Class<T> cls) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            T found = find(roots.get(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends View> T find(View view, Class<T> cls) {
        if (!view.isShown()) {
            return null;
        }
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the shown view `id` in the topmost window that has one. */
    private String text(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found instanceof TextView && found.isShown()) {
                return ((TextView) found).getText().toString();
            }
        }
        return null;
    }

    private static String hms(Activity run) {
        return ((TextView) run.findViewById(R.id.m_tv_run_not_h_text)).getText() + ":"
                + ((TextView) run.findViewById(R.id.m_tv_run_not_m_text)).getText() + ":"
                + ((TextView) run.findViewById(R.id.m_tv_run_not_s_text)).getText();
    }

    private static long seconds(TextView time) {
        return seconds(time.getText().toString());
    }

    private static long seconds(String hms) {
        String[] parts = hms.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
