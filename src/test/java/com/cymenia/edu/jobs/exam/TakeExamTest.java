package com.cymenia.edu.jobs.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;

import org.junit.Test;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** Taking a running exam from its detail to the result the server scored. */
public class TakeExamTest extends ExamJobCase {

    @Test
    public void studentAnswersSubmitsAndSeesTheScore() {
        Store.Exam exam = server.exam("田径理论期中考试");
        loginStudent();
        click("考试申请");
        tapInRow("田径理论期中考试", R.id.tv_start_exam);
        tap("去考试");
        waitText("考试须知");
        assertTrue(shows("总题5题") && shows("总分100分"));
        waitUntil("the score column adds up to the total", () -> windows().stream().mapToInt(this::scores).sum() == 100);
        // recreated by the system, the page comes back from its saved state
        main = (MainActivity) recreate();
        waitText("总分100分");
        tap("开始答题");
        waitText("1/5");
        tap("上一题");
        waitToast("已经第一题了!");
        tap("200米");
        tap("400米");
        tap("下一题");
        waitText("2/5");
        tap("下一题");
        waitText("3/5");
        tap("跳高");
        tap("铅球");
        tap("跳远");
        tap("下一题");
        waitText("4/5");
        typeShown("42.195");
        tap("下一题");
        waitText("5/5");
        typeShown("热身能提高体温，预防受伤");
        tap("上一题");
        waitText("4/5");
        click("4/5");
        waitText("当前题目：4题");
        tap("关闭");
        tap("交卷");
        waitText("您还剩1题未完成，请确认是否交卷？");
        tap("确认交卷");
        waitText("答对");
        waitUntil("the scored attempt", () -> shows("70"));

        // single choice keeps the last option, multiple choice all; a blank left empty scores half the question
        List<Store.Attempt> attempts = server.examAttempts(STUDENT, exam.examId);
        assertEquals(1, attempts.size());
        assertEquals(Arrays.asList("B", null, "ABD", "42.195&", "热身能提高体温，预防受伤"), answersOf(attempts.get(0)));
        assertEquals(70, attempts.get(0).score);
        assertEquals("3", text(R.id.m_tv_exam_right_num));
        assertEquals("1", text(R.id.m_tv_exam_no_make_num));
        assertEquals("1", text(R.id.m_tv_exam_wrong_num));
    }

    /** The question types' scores shown under `view`, added up. */
    private int scores(View view) {
        if (!view.isShown()) {
            return 0;
        }
        if (view.getId() == R.id.tv_question_score) {
            return Integer.parseInt(((TextView) view).getText().toString());
        }
        int sum = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sum += scores(((ViewGroup) view).getChildAt(i));
        }
        return sum;
    }

    /** Entries the app refuses: an entered exam not started yet, attempts used up, an unlimited exam after 30 minutes. */
    @Test
    public void refusedEntries() {
        Store.Exam limited = server.exam("田径理论期中考试");
        Store.Exam unlimited = server.exam("体育概论随堂测");
        int me = server.user(STUDENT).userId;
        server.read(s -> {
            s.exams.get(server.exam("体育保健学考试").examId).entered.add(me);
            for (int i = 0; i < 2; i++) {
                s.submitAttempt(s.newAttempt(limited.examId, me, limited.questions));
            }
            unlimited.start = LocalDateTime.now().minusMinutes(31);
            return null;
        });
        loginStudent();
        click("考试申请");
        tap("已报名");
        tapInRow("体育保健学考试", R.id.tv_start_exam);
        pause(300);
        assertFalse(shows("考试详情"));

        tapInRow("田径理论期中考试", R.id.tv_start_exam);
        tap("去考试");
        waitText("当前已经超过答题上限次数2次!");
        tap("确定");
        back();

        waitText("体育概论随堂测");
        tapInRow("体育概论随堂测", R.id.tv_start_exam);
        tap("去考试");
        waitText("当前已经超过30分钟,无法进入考试。");
        assertFalse(shows("考试须知"));
    }

    /** Back asks before leaving; a submission the server refuses (the exam ended meanwhile) stays on the paper. */
    @Test
    public void leavingAndARefusedSubmission() {
        Store.Exam exam = server.exam("田径理论期中考试");
        loginStudent();
        click("考试申请");
        tapInRow("田径理论期中考试", R.id.tv_start_exam);
        tap("去考试");
        tap("开始答题");
        waitText("1/5");
        tap("400米");
        back();
        waitText("是否退出考试?");
        tap("取消");
        assertTrue(shows("1/5"));

        server.read(s -> exam.end = LocalDateTime.now().minusMinutes(2));
        tap("交卷");
        tap("确认交卷");
        waitToast("考试已结束");
        waitText("提示");
        tap("确定");
        assertTrue(shows("1/5"));
        assertTrue(server.examAttempts(STUDENT, exam.examId).isEmpty());

        back();
        tap("退出");
        waitUntil("the exam left", () -> !shows("1/5"));
    }

    /** Three seconds before the end the paper goes in by itself, without the confirm. */
    @Test
    public void paperIsSubmittedAtTheEnd() {
        Store.Exam exam = server.exam("田径理论期中考试");
        server.read(s -> exam.end = LocalDateTime.now().plusSeconds(20));
        loginStudent();
        click("考试申请");
        tapInRow("田径理论期中考试", R.id.tv_start_exam);
        tap("去考试");
        tap("开始答题");
        tap("400米");
        waitUntil("the paper submitted", () -> shows("答对"), 25000);
        assertEquals(Arrays.asList("B", null, null, null, null), answersOf(server.examAttempts(STUDENT, exam.examId).get(0)));
        assertFalse(shows("确认交卷"));
    }

    private List<String> answersOf(Store.Attempt attempt) {
        List<String> answers = new ArrayList<>();
        for (Store.Question q : attempt.questions) {
            answers.add(attempt.answers.get(q.questionId));
        }
        return answers;
    }
}
