package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.UserLocalSetting;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.utils.MMKV_Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** Class reminders as local notifications, and the 设置 switch that turns them off. */
public class ReminderTest extends MainJobCase {
    private static final String KEY = "sp_local_setting_notification_key";

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void todaysCoursesRemindBeforeTheStartAndAfterTheEndUntilTheSwitchIsOff() {
        // 篮球课 starts in five minutes (same minute on both sides of the comparison), 足球课 ended ten minutes ago.
        if (LocalTime.now().getSecond() > 50) {
            pause(10000);
        }
        String start = LocalTime.now().plusMinutes(5).format(DateTimeFormatter.ofPattern("HH:mm"));
        MainActivity main = loginThen(STUDENT, () -> server.read(s -> {
            s.courses.values().stream().filter(c -> c.courseName.equals("篮球课")).forEach(c -> c.startTime = start);
            return null;
        }));
        int basketball = server.course("篮球课").courseId;
        int football = server.course("足球课").courseId;
        String basketballEnd = server.course("篮球课").endTime;
        String footballEnd = server.course("足球课").endTime;
        String footballLast = LocalTime.parse(footballEnd).plusMinutes(29).format(DateTimeFormatter.ofPattern("HH:mm"));

        Notification first = waitFor("start reminder", () -> notifications().getNotification(1201 + basketball * 10));
        assertEquals("上课打卡提醒", text(first, Notification.EXTRA_TITLE));
        assertTrue(text(first, Notification.EXTRA_BIG_TEXT), text(first, Notification.EXTRA_BIG_TEXT)
                .contains("上课时间只能在[" + start + ":00至" + basketballEnd + ":59]之间进行打卡"));
        Notification end = waitFor("end reminder", () -> notifications().getNotification(1202 + football * 10));
        assertEquals("下课打卡提醒", text(end, Notification.EXTRA_TITLE));
        assertTrue(text(end, Notification.EXTRA_BIG_TEXT).contains("下课时间只能在[" + footballEnd + ":00至" + footballLast + ":59]"));
        assertNull("no start reminder for a course that began", notifications().getNotification(1201 + football * 10));

        // 我的 → 设置 → 上课提醒通知 off: stored, and a new start of the app sends no reminder.
        click("我的");
        click("设置");
        waitText("上课提醒通知");
        click(main.findViewById(R.id.m_switch_notification));
        assertFalse(MMKV_Utils.getInstance().decodeParcelable(KEY, UserLocalSetting.class).isNotificationChecked());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        startApp(MainActivity.class);
        pause(3000);
        assertEquals(0, notifications().size());
    }

    /** The setting stored through MMKV_Utils is read back by a new instance. */
    @Test
    public void settingStoredThroughMmkvUtilsIsReadBackByANewInstance() throws Exception {
        Field instance = MMKV_Utils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserLocalSetting off = new UserLocalSetting();
        MMKV_Utils.getInstance().encodeParcelable(KEY, off);
        instance.set(null, null);
        UserLocalSetting read = MMKV_Utils.getInstance().decodeParcelable(KEY, UserLocalSetting.class);
        assertNotNull(read);
        assertFalse(read.isNotificationChecked());
        off.setNotificationChecked(true);
        MMKV_Utils.getInstance().encodeParcelable(KEY, off);
        instance.set(null, null);
        assertTrue(MMKV_Utils.getInstance().decodeParcelable(KEY, UserLocalSetting.class).isNotificationChecked());
    }
}
