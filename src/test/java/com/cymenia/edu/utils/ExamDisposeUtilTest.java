package com.cymenia.edu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamDisposeUtilTest {

    @Test
    public void examTimeIsDateStartAndEndOrTheRawStringsWhenUnparsable() {
        assertEquals("2026-12-15 09:00-10:30",
                ExamDisposeUtil.getExamTimeStr("2026-12-15 09:00:00", "2026-12-15 10:30:00"));
        assertEquals("tomorrow-later", ExamDisposeUtil.getExamTimeStr("tomorrow", "later"));
    }
}
