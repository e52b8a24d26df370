package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cymenia.edu.testing.AppTestRunner;
import com.cymenia.edu.utils.IdCardCheckUtil;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Calendar;

/** The rules the login and exam jobs rest on: the mobile check, time text, the double-tap guard. */
@RunWith(AppTestRunner.class)
public class LoginRulesTest {

    @Test
    public void onlyAMainlandMobileNumberPasses() {
        for (String good : new String[]{"13900000001", "19912345678", "15000000000"}) {
            assertTrue(good, IdCardCheckUtil.checkMobile(good));
        }
        for (String bad : new String[]{"12345678901", "1390000000", "139000000012", " 13900000001", "+8613900000001",
                "139-0000-0001", "1390000000a", "", null}) {
            assertFalse(bad, IdCardCheckUtil.checkMobile(bad));
        }
    }

    @Test
    public void timesReadAndWriteInTheServersPatterns() {
        long millis = TimeUtils.string2Millis("2026-03-01 08:05:09");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(9, c.get(Calendar.SECOND));
        assertEquals("2026-03-01 08:05:09", TimeUtils.millis2String(millis));
        assertEquals("08:05", TimeUtils.millis2String(millis, TimeUtils.DEFAULT_FORMAT_hm));
        assertEquals("2026-03-01", TimeUtils.date2String(TimeUtils.string2Date("2026-03-01 08:05:09"), TimeUtils.DEFAULT_FORMAT_ymd));
        assertEquals(65 * 60_000L, TimeUtils.string2Millis("09:10", TimeUtils.DEFAULT_FORMAT_hm)
                - TimeUtils.string2Millis("08:05", TimeUtils.DEFAULT_FORMAT_hm));

        assertEquals(-1, TimeUtils.string2Millis("08:05"));
        assertEquals(-1, TimeUtils.string2Millis(null));
        assertNull(TimeUtils.string2Date("tomorrow"));

        assertEquals("1天01:01:01", TimeUtils.formatTime_D_hms(90_061_000L));
        assertEquals("00:59:59", TimeUtils.formatTime_D_hms(3_599_000L));
        assertEquals("00:00:00", TimeUtils.formatTime_D_hms(-5_000L));

        assertTrue(TimeUtils.isToday(System.currentTimeMillis()));
        assertFalse(TimeUtils.isToday(System.currentTimeMillis() - 86_400_000L));
    }

    @Test
    public void aSecondTapWithinHalfASecondIsIgnored() {
        assertFalse(CommonUtils.isFastDoubleClick());
        assertTrue(CommonUtils.isFastDoubleClick());
        // the guards are separate
        assertFalse(CommonUtils.isFastDoubleClickTo1500());

        advance(400);
        assertTrue("an ignored tap does not restart the window", CommonUtils.isFastDoubleClick());
        advance(100);
        assertFalse(CommonUtils.isFastDoubleClick());
        assertTrue(CommonUtils.isFastDoubleClickTo1500());
        advance(1000);
        assertFalse(CommonUtils.isFastDoubleClickTo1500());
    }

    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
