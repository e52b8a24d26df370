package com.cymenia.edu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import org.junit.Test;

/** J3: phone number and the SMS code the server issued log a registered student in. */
public class SmsLoginTest extends AppTestCase {

    @Test
    public void registeredStudentLogsInWithTheIssuedCodeAndReachesTheMainScreen() {
        login(STUDENT, MainActivity.class);
        waitToast("登录成功!");
        UserInfo stored = GlobalDataParseHubUtil.getLoginData(app);
        assertNotNull(stored.getToken());
        assertEquals("张三", stored.getFullName());
    }
}
