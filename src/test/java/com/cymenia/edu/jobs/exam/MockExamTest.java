package com.cymenia.edu.jobs.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cymenia.edu.R;

import org.junit.Test;

import backend.Store;

/** 模拟考试: a new paper of the type table's 91 questions, one answer, submit, the result; then 模拟成绩. */
public class MockExamTest extends ExamJobCase {

    @Test
    public void studentTakesANewMockPaperAndFindsItsResult() {
        loginStudent();
        click("模拟考试");
        waitText("考试须知");
        assertTrue(shows("总题91题") && shows("总分100分"));
        tap("开始答题");
        waitText("1/91");
        Store.Question first = server.mockPapers(STUDENT).get(0).questions.get(0);
        tap(first.options.get(first.answer.charAt(0) - 'A')[1]);
        tap("交卷");
        waitText("您还剩90题未完成，请确认是否交卷？");
        tap("确认交卷");
        waitText("答对");
        waitUntil("the scored paper", () -> "90".equals(text(R.id.m_tv_exam_no_make_num)));
        assertEquals("1", text(R.id.m_tv_exam_highest_score));
        assertEquals("1", text(R.id.m_tv_exam_right_num));
        Store.Attempt paper = server.mockPapers(STUDENT).get(0);
        assertTrue(paper.submitted);
        assertEquals(1, paper.score);

        tap("完成");
        tap("我的");
        click("我的考试");
        tap("模拟成绩");
        waitText("第一次");
        assertTrue(shows("模拟考试列表"));
        assertTrue(shows("1分"));
        click("第一次");
        waitText("查看记录");
        waitUntil("the paper's result", () -> "1".equals(text(R.id.m_tv_exam_right_num)));
    }
}
