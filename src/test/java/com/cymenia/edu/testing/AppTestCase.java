package com.cymenia.edu.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymenia.edu.R;
import com.cymenia.edu.service.DisposeGlobalTaskService;
import com.cymenia.edu.ui.StartActivity;
import com.jaltanex.commonsdk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Base of the job tests: the backend stand-in on this machine (a loopback address, port 80, reset to its seed
 * before each test), the app's server setting pointed at it, and helpers that drive the screens the way a
 * person does: start from the launcher, follow started activities, find and tap texts, type, wait for answers.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {
    /** Loopback address of the backend; a developer may pick another one (-Dbackend.host=127.0.0.2). */
    protected static final String HOST = System.getProperty("backend.host", "127.0.0.1");
    protected static final String STUDENT = "13900000001";
    protected static final String TEACHER = "13900000002";

    protected Application app;
    protected BackendServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.shared(HOST);
        server.reset();
        SPUtils.getInstance(app).put("sp_local_user_base_ip", HOST);
        // The system would hand MainFragment the service's binder when it binds DisposeGlobalTaskService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DisposeGlobalTaskService.class),
                Robolectric.setupService(DisposeGlobalTaskService.class).onBind(new Intent(app, DisposeGlobalTaskService.class)));
    }

    @After
    public void tearDownActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    /** Launches an activity as the system would (finished ones are destroyed first) and keeps it for tear-down. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        for (ActivityController<?> finished : controllers) {
            if (finished.get().isFinishing() && !finished.get().isDestroyed()) {
                finished.pause().stop().destroy();
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Recreates the newest screen, as the system does after dropping it in the background; returns the new one. */
    protected Activity recreate() {
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        controller.recreate();
        idle();
        return controller.get();
    }

    /** Starts the app from its launcher and follows the screens it opens until `expected` shows. */
    protected <T extends Activity> T startApp(Class<T> expected) {
        launch(StartActivity.class, new Intent(app, StartActivity.class));
        return nextActivity(expected);
    }

    /** Waits until the app starts `cls`, then launches it with the app's intent. */
    protected <T extends Activity> T nextActivity(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return launch(cls, found[0]);
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, 15000);
    }

    /**
     * Lets the app work (network answers on background threads, main-looper tasks and its delays, moved on
     * with the real time) until the condition holds.
     */
    protected void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; screen shows: " + visibleTexts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the app run for a while (real and main-looper time). */
    protected void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil("pause", () -> System.currentTimeMillis() >= end, ms + 5000);
    }

    /** The root views of the windows shown, bottom first: live activities, then dialogs and popups. */
    @SuppressWarnings("unchecked")
    protected List<View> windows() {
        List<View> roots;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            roots = new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<View> windows = new ArrayList<>();
        for (ActivityController<?> controller : controllers) {
            View decor = controller.get().getWindow().peekDecorView();
            if (decor != null && roots.remove(decor) && !controller.get().isFinishing()) {
                windows.add(decor);
            }
        }
        windows.addAll(roots);
        return windows;
    }

    /** The shown view whose text contains `text`, topmost window first; null if none. */
    protected TextView findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected TextView waitText(String text) {
        waitUntil("text \"" + text + "\"", () -> findText(text) != null);
        return findText(text);
    }

    protected boolean shows(String text) {
        return findText(text) != null;
    }

    /** Taps the view that shows `text` (or its nearest clickable parent). */
    protected void click(String text) {
        View view = waitText(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected void click(View view) {
        assertNotNull(view);
        // The app ignores a second tap within its double-click window.
        pause(600);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        assertNotNull("no field " + activity.getResources().getResourceEntryName(id), edit);
        edit.setText(text);
        idle();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void waitToast(String text) {
        waitUntil("message \"" + text + "\"", () -> String.valueOf(latestToast()).contains(text));
    }

    /** Everything a person can read on the screen now, for failure messages and the start command. */
    protected String visibleTexts() {
        StringBuilder texts = new StringBuilder();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts.toString().trim();
    }

    private void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected <T> T waitFor(String what, Supplier<T> value) {
        Object[] result = new Object[1];
        waitUntil(what, () -> (result[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T found = (T) result[0];
        return found;
    }

    /**
     * Logs in through the real screens: launcher, agreement, phone number, the SMS code the server issued, and
     * follows the app to the screen `expected` it opens for this user.
     */
    protected <T extends Activity> T login(String mobile, Class<T> expected) {
        submitLogin(mobile);
        return nextActivity(expected);
    }

    /** The steps of {@link #login} up to the tap on 登录. */
    protected void submitLogin(String mobile) {
        Activity login = startApp(com.cymenia.edu.ui.login.LoginActivity.class);
        if (shows("同意")) {
            click("同意");
        }
        type(login, R.id.m_et_phone_number, mobile);
        click(login.findViewById(R.id.m_tv_rq_sms_verify_code));
        String code = waitFor("SMS code for " + mobile, () -> server.lastSmsCode(mobile));
        type(login, R.id.m_et_sms_verify_code, code);
        click(login.findViewById(R.id.m_tv_login));
    }
}
