package com.cymenia.edu.jobs.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cymenia.edu.R;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.cymenia.edu.ui.MainFragment;
import com.jaltanex.commonsdk.base.MySupportActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the main-screen and 我的 jobs. */
abstract class MainJobCase extends AppTestCase {

    /**
     * The real SMS login as in {@link #login}, but runs `beforeMain` once the login is stored and before the
     * main screen opens (its background work starts with it).
     */
    protected MainActivity loginThen(String mobile, Runnable beforeMain) {
        submitLogin(mobile);
        waitUntil("stored login", () -> GlobalDataParseHubUtil.getLoginData(app) != null
                && GlobalDataParseHubUtil.getLoginData(app).getToken() != null);
        beforeMain.run();
        return nextActivity(MainActivity.class);
    }

    /** Logs in and opens the bottom tab 我的. */
    protected MainActivity openMine(String mobile) {
        MainActivity main = login(mobile, MainActivity.class);
        click("我的");
        waitText("意见反馈");
        return main;
    }

    /**
     * Answers the picture selector the app just opened with `count` new PNG files (already compressed, as the
     * selector hands them back), and returns the files.
     */
    protected List<File> choosePictures(Activity activity, int count) throws IOException {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<File> files = new ArrayList<>();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File picture = new File(app.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            media.setCompressed(true);
            media.setCompressPath(picture.getPath());
            chosen.add(media);
            files.add(picture);
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        idle();
        return files;
    }

    /** The home MainFragment loaded for the user's role. */
    protected Fragment home(Activity main) {
        MainFragment mainFragment = ((MySupportActivity) main).findFragment(MainFragment.class);
        return mainFragment.getChildFragmentManager().getFragments().get(0);
    }

    /** The role badge of the 我的 tab shown. */
    protected String badge(Activity main) {
        for (View root : windows()) {
            TextView found = findShown(root, R.id.m_tv_user_state);
            if (found != null) {
                return found.getText().toString();
            }
        }
        return null;
    }

    private TextView findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment on top of the activity's stack that is shown. */
    protected Fragment top(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
