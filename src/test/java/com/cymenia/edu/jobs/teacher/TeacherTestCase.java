package com.cymenia.edu.jobs.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymenia.edu.R;
import com.cymenia.edu.testing.AppTestCase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers the teacher jobs share: answering the picture picker as a person choosing a photo would, views by id
 * (for screens whose texts are escaped), swiping lists, a pager page's texts, the time picker's wheels, the back key.
 */
public abstract class TeacherTestCase extends AppTestCase {

    /** Taps 从相册选择 on the open sheet and answers the picker with a small compressed picture. */
    protected File pickPicture(Activity activity) throws IOException {
        click("从相册选择");
        ShadowActivity.IntentForResult started = waitFor("the picture picker",
                () -> shadowOf(activity).getNextStartedActivityForResult());
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/png");
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        return file;
    }

    /** The shown view with this id, topmost window and latest child first; null if none. */
    protected View view(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = view(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View view(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = view(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.getId() == id ? view : null;
    }

    /** The text of the shown view `id`, topmost first. */
    protected String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    protected void click(int id) {
        click(waitFor("view " + app.getResources().getResourceEntryName(id), () -> view(id)));
    }

    /** Swipes the shown list up, as a person looking for a row, until `text` shows; returns the texts passed. */
    protected String scrollTo(String text) {
        waitUntil("a list", () -> list(windows()) != null);
        StringBuilder seen = new StringBuilder(visibleTexts());
        for (int i = 0; i < 50 && !shows(text); i++) {
            RecyclerView list = list(windows());
            if (list == null || !list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
            idle();
            seen.append(visibleTexts());
        }
        waitText(text);
        return seen.toString();
    }

    /** The texts of a pager's page (a FragmentPagerAdapter's fragment) in the activity. */
    protected String pageTexts(Activity activity, int pagerId, int position) {
        Fragment page = page(((FragmentActivity) activity).getSupportFragmentManager(),
                "android:switcher:" + pagerId + ":" + position);
        StringBuilder texts = new StringBuilder();
        if (page != null && page.getView() != null) {
            collect(page.getView(), texts);
        }
        return texts.toString();
    }

    private Fragment page(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment found = fragment.isAdded() ? page(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void collect(View view, StringBuilder texts) {
        if (view instanceof RefreshFooter) {
            return;
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private RecyclerView list(List<View> views) {
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (!view.isShown()) {
                continue;
            }
            if (view instanceof RecyclerView && view.canScrollVertically(1)) {
                return (RecyclerView) view;
            }
            if (view instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    children.add(((ViewGroup) view).getChildAt(c));
                }
                RecyclerView found = list(children);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key, then the app's time to close the screen. */
    protected void back(Activity activity) {
        activity.onBackPressed();
        pause(600);
    }

    /** Turns the open time picker's wheels (hour, minute) to the time and taps its confirm button. */
    protected void pickTime(int hour, int minute) {
        List<NumberPicker> wheels = new ArrayList<>();
        waitUntil("the time picker", () -> {
            wheels.clear();
            for (View root : windows()) {
                wheels(root, wheels);
            }
            return wheels.size() >= 2;
        });
        wheels.get(wheels.size() - 2).setValue(hour);
        wheels.get(wheels.size() - 1).setValue(minute);
        click(R.id.m_tv_dialog_submit);
    }

    private void wheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker && view.isShown()) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
