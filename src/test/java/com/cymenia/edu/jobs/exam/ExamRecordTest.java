package com.cymenia.edu.jobs.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymenia.edu.R;

import org.junit.Test;

import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/** 我的考试: scores grouped by date, the attempts of one exam, an attempt's result and its review. */
public class ExamRecordTest extends ExamJobCase {

    @Test
    public void studentReviewsScoresAndAttempts() {
        String day = server.exam("运动生理学测验").start.format(DateTimeFormatter.ofPattern("MM-dd"));
        loginStudent();
        tap("我的");
        click("我的考试");
        waitText("运动生理学测验");
        assertTrue(shows(day) && shows("85分"));
        click("运动生理学测验");
        waitText("第二次");
        assertTrue(shows("正确率：66.67%") && shows("第一次") && shows("30分"));
        click("第二次");
        waitText("查看记录");
        waitUntil("the attempt's result", () -> "85".equals(text(R.id.m_tv_exam_highest_score)));
        assertEquals(Arrays.asList("2", "0", "1"), Arrays.asList(text(R.id.m_tv_exam_right_num),
                text(R.id.m_tv_exam_no_make_num), text(R.id.m_tv_exam_wrong_num)));
        tap("查看记录");
        waitText("正确答案：");
        assertTrue(shows("1/3"));
        assertTrue(shows("皮肤是人体最大的器官。"));
        tap("下一题");
        waitText("2/3");
        assertTrue(shows("ABD"));
    }
}
