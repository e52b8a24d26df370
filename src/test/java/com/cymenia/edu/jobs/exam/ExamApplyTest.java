package com.cymenia.edu.jobs.exam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymenia.edu.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** 考试申请: the four tabs with paging, an exam's detail, applying and cancelling. */
public class ExamApplyTest extends ExamJobCase {

    @Test
    public void studentBrowsesTabsAppliesAndCancels() {
        int examId = server.exam("体育保健学考试").examId;
        int me = server.user(STUDENT).userId;
        loginStudent();
        click("考试申请");
        waitText("体育保健学考试");
        assertTrue(shows("田径理论期中考试"));
        // pulled up at the end of the list: the next page is empty
        waitUntil("load more", () -> onScreen(SmartRefreshLayout.class).autoLoadMore());
        waitToast("没有更多数据了");

        tap("已结束");
        waitText("运动生理学测验");
        assertFalse(shows("体育保健学考试"));
        tap("已报名");
        waitText("田径理论期中考试");
        assertFalse(shows("运动生理学测验") || shows("体育保健学考试"));
        tap("未报名");
        waitText("体育保健学考试");
        assertFalse(shows("田径理论期中考试"));

        tap("去报名");
        waitText("教学楼B203");
        // recreated by the system, the detail comes back from its saved state
        main = (MainActivity) recreate();
        waitText("教学楼B203");
        tap("申请报名");
        tap("确认报名");
        waitText("报名成功");
        assertTrue(server.read(s -> s.exams.get(examId).entered.contains(me)));
        tap("我知道了");
        waitText("取消报名");
        assertTrue(shows("去考试"));

        tap("取消报名");
        waitText("是否确定取消报名?");
        tap("确定");
        waitText("申请报名");
        assertFalse(server.read(s -> s.exams.get(examId).entered.contains(me)));
    }
}
