package com.cymenia.edu.jobs.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Store;

/** Check-in: 首页 → 签到统计 → a course → 考勤打卡, with location fixes and the fingerprint. */
public class AttendanceTest extends CourseTestCase {

    @Test
    public void studentChecksInAtTheCoursePlaceBeforeClass() {
        MainActivity main = openAttendance("篮球课");
        fix(30.2735, 120.1545);
        waitText("上课打卡");
        assertTrue(shows("上课" + server.course("篮球课").startTime));
        TextView clock = main.findViewById(R.id.m_tv_attendance_time);
        String time = clock.getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));
        waitUntil("the clock to tick", () -> !time.equals(clock.getText().toString()));
        assertTrue(shows("30.273500,120.154500"));
        CameraPosition camera = ((MapView) main.findViewById(R.id.m_map_view)).getMap().getCameraPosition();
        assertEquals(30.2735, camera.target.latitude, 1e-6);
        assertEquals(120.1545, camera.target.longitude, 1e-6);
        click(main.findViewById(R.id.m_iv_start_attendance_bg));
        waitText("指纹验证");
        fingerprint().authenticationSucceeds();
        waitText("打卡成功");
        Store.Signed signed = server.signedToday(STUDENT, server.course("篮球课").courseId);
        assertNotNull(signed.startTime);
        assertFalse(signed.isLate);
        assertEquals("30.273500,120.154500", signed.startLocationName);
        click("确定");
        waitText(signed.startTime.substring(11, 16) + "已打卡");
        TextView state = main.findViewById(R.id.m_tv_attendance_state_text);
        waitUntil("the button done", () -> "已打卡".equals(state.getText().toString()));
        assertFalse(main.findViewById(R.id.m_tv_attendance_start_delay).isShown());
    }

    @Test
    public void lateStartAndEndOfClassCheckIns() {
        int keep = server.course("健身走课").courseId;
        // The student missed the start check-in of the class that began 20 minutes ago.
        server.read(s -> s.signed.remove(keep + ":" + s.userByMobile(STUDENT).userId + ":" + LocalDate.now()));
        MainActivity main = openAttendance("健身走课");
        fix(30.275, 120.156);
        waitText("迟到打卡");
        click(main.findViewById(R.id.m_iv_start_attendance_bg));
        click("使用密码");
        waitText("打卡成功");
        click("确定");
        TextView late = main.findViewById(R.id.m_tv_attendance_start_delay);
        waitUntil("the 迟到 tag", late::isShown);
        assertEquals("迟到", late.getText().toString());
        assertTrue(server.signedToday(STUDENT, keep).isLate);

        back(main);
        scrollTo("足球课");
        click("足球课");
        fix(30.2728, 120.1539);
        waitText("下课打卡");
        click(main.findViewById(R.id.m_iv_start_attendance_bg));
        waitText("指纹验证");
        fingerprint().authenticationSucceeds();
        waitText("打卡成功");
        assertNotNull(server.signedToday(STUDENT, server.course("足球课").courseId).endTime);
        click("确定");
        waitUntil("both records", () -> findText("未打卡") == null);
        assertTrue(shows("已结束"));
    }

    @Test
    public void noCheckInAwayFromTheCoursePlaceOrWithoutTheFinger() {
        MainActivity main = openAttendance("篮球课");
        fix(30.2765, 120.1545);
        String hint = waitText("离可打卡范围还有").getText().toString();
        int metres = Integer.parseInt(hint.replaceAll("\\D", ""));
        assertTrue(hint, metres > 120 && metres < 145);
        assertFalse(main.findViewById(R.id.m_iv_start_attendance_bg).isEnabled());

        fix(30.2735, 120.1545);
        waitUntil("the button on", () -> main.findViewById(R.id.m_iv_start_attendance_bg).isEnabled());
        click(main.findViewById(R.id.m_iv_start_attendance_bg));
        waitText("指纹验证");
        for (int i = 0; i < 4; i++) {
            fingerprint().authenticationFails();
            idle();
        }
        waitText("指纹识别已多次失败,请稍后再试。");
        click("确定");

        click(main.findViewById(R.id.m_iv_start_attendance_bg));
        waitText("指纹验证");
        fix(30.2765, 120.1545);
        fingerprint().authenticationSucceeds();
        waitText("未到上课地点,不能打卡。");
        assertNull(server.signedToday(STUDENT, server.course("篮球课").courseId));
    }

    @Test
    public void locationServiceOffLeadsToItsSettings() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        openAttendance("篮球课");
        waitText("系统定位服务关闭，请打开定位服务。");
        click("设置");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void refusedLocationPermissionPromptsAndCancelLeaves() {
        MainActivity main = openAttendance("篮球课", false);
        ShadowActivity.PermissionsRequest request = waitFor("the permission dialog",
                () -> shadowOf(main).getLastRequestedPermission());
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        waitText("请赋予位置权限");
        click("取消");
        waitText("课程选择");
        assertFalse(shows("考勤打卡"));
    }

    private MainActivity openAttendance(String course) {
        return openAttendance(course, true);
    }

    private MainActivity openAttendance(String course, boolean locationAllowed) {
        if (locationAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        fingerprint().setIsHardwareDetected(true);
        fingerprint().setDefaultFingerprints(1);
        MainActivity main = login(STUDENT, MainActivity.class);
        click("签到统计");
        waitText("课程选择");
        scrollTo(course);
        click(course);
        waitText("考勤打卡");
        return main;
    }

    private ShadowFingerprintManager fingerprint() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    /** A GPS fix at this point, two seconds after the last one. */
    private void fix(double lat, double lon) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        pause(2100);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        idle();
    }
}
