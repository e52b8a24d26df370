package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import org.junit.Test;

/** Phone number and the SMS code the server issued log a registered student in. */
public class SmsLoginTest extends AppTestCase {

    @Test
    public void registeredStudentLogsInWithTheIssuedCodeAndReachesTheMainScreen() {
        login(STUDENT, MainActivity.class);
        waitToast("登录成功!");
        UserInfo stored = GlobalDataParseHubUtil.getLoginData(app);
        assertEquals(STUDENT, server.userOfToken(stored.getToken()).username);
        assertEquals("张三", stored.getFullName());
    }

    @Test
    public void aWrongNumberOrCodeIsRefused() {
        Activity login = startApp(LoginActivity.class);
        click("同意");
        TextView request = login.findViewById(R.id.m_tv_rq_sms_verify_code);
        type(login, R.id.m_et_phone_number, "12345678901");
        click(request);
        waitToast("请输入正确的手机号");
        assertNull(server.lastSmsCode("12345678901"));

        type(login, R.id.m_et_phone_number, STUDENT);
        click(request);
        String code = waitFor("SMS code", () -> server.lastSmsCode(STUDENT));
        waitUntil("the countdown", () -> String.valueOf(request.getText()).matches("(60|59) 秒"));
        assertFalse(request.isEnabled());

        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.m_et_sms_verify_code, wrong);
        click(login.findViewById(R.id.m_tv_login));
        waitToast("验证码错误");
        assertTrue(shows("验证码错误"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredLoginReturnsToTheLoginScreen() {
        UserInfo expired = new UserInfo();
        expired.setToken("a-token-the-server-no-longer-knows");
        expired.setFullName("张三");
        GlobalDataParseHubUtil.putLoginData(app, expired);
        assertNotEquals(null, startApp(MainActivity.class));
        nextActivity(LoginActivity.class);
        waitText("登录过期，请您重新登录。");
    }
}
