package com.cymenia.edu.jobs.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.StartActivity;
import com.cymenia.edu.ui.login.InitUserInfoActivity;
import com.cymenia.edu.ui.login.LoginActivity;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.jaltanex.commonsdk.upapk.StorageUtil;

import org.junit.Test;

import java.nio.file.Files;
import java.util.Random;


/** The splash's version check, its routing by the stored login, and the in-app upgrade. */
public class LaunchTest extends AppTestCase {

    private static final String APK = "application/vnd.android.package-archive";

    @Test
    public void theSplashRoutesByTheStoredLogin() {
        assertEquals(LoginActivity.class.getName(), route(null));

        UserInfo newUser = new UserInfo();
        newUser.setToken("token-of-a-new-user");
        assertEquals(InitUserInfoActivity.class.getName(), route(newUser));

        UserInfo named = new UserInfo();
        named.setToken("token-of-a-named-user");
        named.setFullName("张三");
        assertEquals(MainActivity.class.getName(), route(named));

        // Without a version record on the server the splash goes on all the same.
        server.publishVersion(null, null, null, false, null);
        assertEquals(MainActivity.class.getName(), route(named));
    }

    @Test
    public void aNewerForcedVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        server.publishVersion("2", "2.0.0", "新增跑步记录分享", true, apk);
        // The system's package installer.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType(APK);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);

        launch(StartActivity.class, new Intent(app, StartActivity.class));
        waitText("V2.0.0");
        assertTrue(shows("新增跑步记录分享"));

        click("取消");
        waitToast(app.getString(R.string.up_apk_dialog_duress_toast));
        assertTrue("a forced upgrade stays", shows("V2.0.0"));

        click("立即更新");
        Intent install = waitFor("the package installer", () -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertEquals(APK, install.getType());
        assertArrayEquals(apk, Files.readAllBytes(StorageUtil.getApkFile("2.0.0").toPath()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = waitFor("the finished download's notification", () -> {
            Notification shown = shadowOf(notifications).getNotification(0);
            return shown != null && String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("下载完成") ? shown : null;
        });
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        waitToast("下载完成");
    }

    @Test
    public void aSkippedUpgradeIsOfferedAgainOnReturn() {
        login(STUDENT, MainActivity.class);
        server.publishVersion("2", "2.0.0", "新增跑步记录分享", false, new byte[1024]);
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitText("V2.0.0");
        click("取消");
        waitUntil("the dialog closed", () -> !shows("V2.0.0"));
        controllers.get(controllers.size() - 1).pause().resume();
        waitText("V2.0.0");
    }

    /** Launches the app with this stored login (none when null) and returns the screen it opens. */
    private String route(UserInfo stored) {
        if (stored == null) {
            GlobalDataParseHubUtil.clearLoginData(app);
        } else {
            GlobalDataParseHubUtil.putLoginData(app, stored);
        }
        launch(StartActivity.class, new Intent(app, StartActivity.class));
        Intent next = waitFor("the splash to route", () -> shadowOf(app).getNextStartedActivity());
        return next.getComponent().getClassName();
    }
}
