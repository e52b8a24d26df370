package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.ui.login.ThreeBindInfoFragment;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.hacknife.loginsharepay.impl.LoginSharePay;
import com.hacknife.loginsharepay.model.Type;

import org.junit.Test;

/** QQ sign-in of an account without a mobile: the bind screen binds the number and logs in. */
public class QqLoginTest extends AppTestCase {

    private static final String QQ_USER = "{\"ret\":0,\"openid\":\"QQ-OPENID-77\",\"nickname\":\"小张\","
            + "\"figureurl_qq\":\"http://qq.example/77.png\"}";

    @Test
    public void aNewQqAccountBindsItsMobileAndLogsIn() {
        LoginActivity login = startApp(LoginActivity.class);
        click("同意");

        // The bind screen comes on top of the login screen, and back returns to it.
        signInWithQq(login);
        login.onBackPressed();
        idle();
        assertEquals(null, bindScreen(login));
        assertFalse(shows("首次使用第三方账号登录"));
        waitText("手机号登录");

        View bind = signInWithQq(login).getView();
        type(bind, R.id.m_et_phone_number, STUDENT);
        click(bind.findViewById(R.id.m_tv_rq_sms_verify_code));
        type(bind, R.id.m_et_sms_verify_code, waitFor("SMS code", () -> server.lastSmsCode(STUDENT)));
        click(bind.findViewById(R.id.m_tv_login));
        nextActivity(MainActivity.class);
        waitToast("登录成功!");

        assertEquals("QQ-OPENID-77", server.user(STUDENT).openid);
        assertEquals("qq", server.user(STUDENT).platform);
        UserInfo stored = GlobalDataParseHubUtil.getLoginData(app);
        assertEquals(STUDENT, server.userOfToken(stored.getToken()).username);
    }

    private ThreeBindInfoFragment signInWithQq(LoginActivity login) {
        LoginSharePay.answerNextLogin(Type.QQ, QQ_USER);
        click(login.findViewById(R.id.m_tv_qq_login));
        waitText("首次使用第三方账号登录，请绑定手机号");
        return bindScreen(login);
    }

    private ThreeBindInfoFragment bindScreen(LoginActivity login) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThreeBindInfoFragment && fragment.isVisible()) {
                return (ThreeBindInfoFragment) fragment;
            }
        }
        return null;
    }

    private void type(View screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        assertNotNull(edit);
        edit.setText(text);
        idle();
    }
}
