package com.cymenia.edu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.StartActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the backend stand-in on this machine, the app launched from StartActivity and left
 * to route itself; prints the screen it reached and writes its picture to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        Activity activity = launch(StartActivity.class, new Intent(app, StartActivity.class));
        Intent next = waitFor("the app to leave the splash screen", () -> shadowOf(app).getNextStartedActivity());
        activity = launch(classOf(next), next);
        pause(2000);

        StringBuilder screen = new StringBuilder("Activity: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ", screen);
        }
        screen.append("Texts:").append(visibleTexts()).append('\n');
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.append("Picture: ").append(png.getAbsolutePath());
        System.out.println(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void fragments(FragmentManager manager, String indent, StringBuilder screen) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                screen.append(indent).append("Fragment: ").append(fragment.getClass().getName()).append('\n');
                fragments(fragment.getChildFragmentManager(), indent + "  ", screen);
            }
        }
    }

    /** The activity's window with every dialog or popup shown over it. */
    private Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            if (root.isShown()) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }
}
