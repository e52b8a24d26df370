package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.login.InitUserInfoActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import org.junit.Test;

/** A new user's first profile: name and number find the pre-registered student, 提交 binds it. */
public class FirstProfileTest extends AppTestCase {

    private static final String NEW_USER = "13900000077";

    @Test
    public void nameAndNumberFindTheStudentAndSubmitBindsIt() {
        InitUserInfoActivity profile = login(NEW_USER, InitUserInfoActivity.class);
        type(profile, R.id.m_et_user_name, "赵小明");
        type(profile, R.id.m_et_user_code, "20210000011");
        waitText("查询成功!");
        for (String shown : new String[]{"体育教育2101班", "田径", "李老师"}) {
            waitText(shown);
        }

        click("提交");
        waitToast("提交成功!");
        nextActivity(MainActivity.class);
        assertEquals("赵小明", server.user(NEW_USER).fullName);
        UserInfo stored = GlobalDataParseHubUtil.getLoginData(app);
        assertEquals("赵小明", stored.getFullName());
        assertEquals(NEW_USER, server.userOfToken(stored.getToken()).username);
    }

    @Test
    public void noMatchNoSubmit() {
        InitUserInfoActivity profile = login(NEW_USER, InitUserInfoActivity.class);
        click("提交");
        waitText("请先输入姓名和学号匹配信息");
        click("确定");

        // A number shorter than 11 characters is not looked up.
        type(profile, R.id.m_et_user_name, "赵小明");
        type(profile, R.id.m_et_user_code, "2021000001");
        pause(1500);
        assertFalse(shows("正在查询中..."));
        assertFalse(shows("查询成功!"));

        type(profile, R.id.m_et_user_code, "20210000019");
        waitText("未查询到该学生信息");
        click("提交");
        waitText("请先输入姓名和学号匹配信息");
        assertEquals("", server.user(NEW_USER).fullName);
    }
}
