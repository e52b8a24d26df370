package com.cymenia.edu.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymenia.edu.R;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.ui.teacher.home.T_HomeAppFragment;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

/** 我的 tab, settings, about, feedback. */
public class MineTest extends MainJobCase {

    @Test
    public void mineTabShowsTheProfileCountsAndExamScoreFreshOnEveryVisit() {
        MainActivity main = openMine(STUDENT);
        // 张三's enrolments and passed sessions as the server counts them, best score 85 in his latest exam (seed).
        String enrolled = server.read(s -> "" + s.enrolments.stream().filter(e -> e.userId == s.userByMobile(STUDENT).userId).count());
        String passed = server.read(s -> "" + s.passCount(s.userByMobile(STUDENT).userId));
        waitText("学号: 20210000001");
        assertEquals("张三", findText("张三").getText().toString());
        assertEquals("学生", badge(main));
        View tab = findText("上课次数").getRootView();
        assertEquals(enrolled, tab.<TextView>findViewById(R.id.m_tv_user_run_count).getText().toString());
        assertEquals(passed, tab.<TextView>findViewById(R.id.m_tv_user_run_state_y_count).getText().toString());
        assertEquals("85", tab.<TextView>findViewById(R.id.m_tv_my_exam_score).getText().toString());
        assertFalse("统计 is only for 13800000000", shows("统计"));

        server.read(s -> s.userByMobile(STUDENT).fullName = "张三丰");
        click("首页");
        click("我的");
        waitText("张三丰");
    }

    @Test
    public void teacherGetsTheTeacherHomeAndBadgeWithoutNumberOrExamCard() {
        MainActivity main = openMine(TEACHER);
        waitText("李老师");
        assertTrue(home(main) instanceof T_HomeAppFragment);
        assertEquals("老师", badge(main));
        assertFalse(shows("工号"));
        assertFalse(shows("我的主课"));
        assertFalse(shows("考试成绩"));
    }

    @Test
    public void settingsShowAndClearTheCacheShowTheVersionAndLogOut() throws Exception {
        MainActivity main = openMine(STUDENT);
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (RandomAccessFile file = new RandomAccessFile(junk, "rw")) {
            file.setLength(5 * 1024 * 1024);
        }
        click("设置");
        waitText("当前版本");
        String size = waitFor("cache size", () -> shows("MB") ? findText("MB").getText().toString() : null);
        assertTrue(size, size.startsWith("5"));
        assertTrue(shows("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName));

        click("清除缓存");
        waitText("已清除缓存 " + size);
        click("确定");
        waitText("0B");
        assertFalse(junk.exists());

        click("退出登录");
        waitText("是否退出登录？");
        click("确定");
        nextActivity(LoginActivity.class);
        assertNull(GlobalDataParseHubUtil.getLoginData(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsTheAgreementPrivacyPolicyAndAccountDeletionTexts() {
        MainActivity main = openMine(STUDENT);
        click("关于");
        String[][] pages = {
                {"用户协议", app.getString(R.string.app_mine_about_user_protocol_info)},
                {"隐私政策", app.getString(R.string.app_mine_about_user_privacy_info)},
                {"注销账号", app.getString(R.string.app_dialog_account_delete_info)}};
        for (String[] page : pages) {
            click(page[0]);
            View text = waitFor(page[0], () -> top(main).getView() == null ? null
                    : top(main).getView().findViewById(R.id.m_tv_about_protocol_info));
            assertTrue(page[1].length() > 20);
            assertEquals(page[1], ((TextView) text).getText().toString());
            main.onBackPressed();
            waitText("关于");
        }
    }

    @Test
    public void feedbackTakesUpToThreePhotosAndIsAcceptedAfterTheSimulatedSend() throws Exception {
        MainActivity main = openMine(STUDENT);
        click("意见反馈");
        waitText("图片（最多3张）");
        RecyclerView photos = top(main).requireView().findViewById(R.id.m_recycleView);
        assertEquals("only the add cell", 1, photos.getAdapter().getItemCount());
        click(photos.getChildAt(0).findViewById(R.id.iv_fiv));
        click("从相册选择");
        choosePictures(main, 3);
        waitUntil("three photos, no add cell", () -> photos.getAdapter().getItemCount() == 3);
        type(main, R.id.m_et_feedback_title, "跑步记录");
        type(main, R.id.m_et_feedback_content, "希望增加夜跑模式");
        click("提交");
        waitText("反馈成功");
        click("确定");
        waitUntil("back on 我的", () -> shows("个人信息") && !shows("图片（最多3张）"));
    }
}
