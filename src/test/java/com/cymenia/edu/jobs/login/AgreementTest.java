package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.ui.student.mine.MineAboutUserPrivacyActivity;
import com.cymenia.edu.ui.student.mine.MineAboutUserProtocolActivity;
import com.cymenia.edu.utils.MMKV_Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The user agreement and privacy policy dialog on the login screen (text laid out as drawn, for taps on its links). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementTest extends AppTestCase {

    private static final String AGREED = "sp_local_user_privacy_protocol_state_key";

    @Test
    public void agreeingIsStoredAndTheDialogNeverShowsAgain() {
        Activity first = startApp(LoginActivity.class);
        waitText("请仔细阅读《用户协议》和《隐私政策》");
        click("同意");
        assertTrue(MMKV_Utils.getInstance().decodeBoolean(AGREED));
        assertEquals("the dialog closed", 1, windows().size());

        // Next launch of the app.
        first.finish();
        startApp(LoginActivity.class);
        pause(300);
        assertFalse(shows("请仔细阅读《用户协议》和《隐私政策》"));
        assertEquals(1, windows().size());
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        Activity login = startApp(LoginActivity.class);
        click("取消");
        waitText("请您先同意相关协议和隐私政策");
        click("下一步");
        waitText("请仔细阅读《用户协议》和《隐私政策》");
        click("取消");
        click("退出应用");
        assertTrue(login.isFinishing());
        assertFalse(MMKV_Utils.getInstance().decodeBoolean(AGREED));
    }

    @Test
    public void theLinksOpenTheAgreementAndThePolicy() {
        startApp(LoginActivity.class);
        tapLink("《用户协议》");
        Activity protocol = nextActivity(MineAboutUserProtocolActivity.class);
        assertTrue(shows(firstLine(R.string.app_mine_about_user_protocol_info)));
        protocol.finish();

        tapLink("《隐私政策》");
        nextActivity(MineAboutUserPrivacyActivity.class);
        assertTrue(shows(firstLine(R.string.app_mine_about_user_privacy_info)));
    }

    /** Taps the link `title` where the dialog's text draws it. */
    private void tapLink(String title) {
        TextView text = waitText("请仔细阅读《用户协议》和《隐私政策》");
        int at = text.getText().toString().indexOf(title) + 1;
        Layout layout = text.getLayout();
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = text.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(at)) - 1;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private String firstLine(int id) {
        return app.getString(id).split("\n")[0] + "\n";
    }
}
