package com.cymenia.edu.jobs.course;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The course screens of a logged-in student on a phone-sized screen: the 课程 tab and scrolling its lists. */
@Config(qualifiers = "w411dp-h891dp")
abstract class CourseTestCase extends AppTestCase {

    /** Logs the student in and opens the 课程 tab (its first page is 我的课程). */
    protected MainActivity openCourseTab() {
        return openCourseTab(STUDENT);
    }

    protected MainActivity openCourseTab(String mobile) {
        MainActivity main = login(mobile, MainActivity.class);
        click("课程");
        waitText("上课记录");
        return main;
    }

    /** Like the base, but only texts inside the screen: not the pager's other page, nor a row scrolled away. */
    @Override
    protected TextView findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findOnScreen(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView findOnScreen(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findOnScreen(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key, after a person's pause. */
    protected void back(Activity activity) {
        pause(600);
        activity.onBackPressed();
        idle();
    }

    /** Taps a tab (or what turns a pager) and lets the pager slide to the page (the frames a display would draw). */
    protected void selectTab(String title) {
        click(title);
        for (int i = 0; i < 10; i++) {
            pause(100);
            for (ViewPager pager : shownViews(ViewPager.class)) {
                pager.computeScroll();
            }
        }
        idle();
    }

    /** Scrolls the shown lists down until `text` shows, as a person would swipe. */
    protected void scrollTo(String text) {
        waitUntil("a list", () -> shownViews(RecyclerView.class).stream()
                .anyMatch(list -> list.getGlobalVisibleRect(new Rect()) && list.getChildCount() > 0));
        for (int i = 0; i < 20 && !shows(text); i++) {
            for (RecyclerView list : shownViews(RecyclerView.class)) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            idle();
        }
        waitText(text);
    }

    /** The texts of the list row that shows `text`, joined by " | ". */
    protected String row(String text) {
        View view = waitText(text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        List<TextView> texts = new ArrayList<>();
        collect(view, TextView.class, texts);
        StringBuilder row = new StringBuilder();
        for (TextView t : texts) {
            row.append(" | ").append(t.getText());
        }
        return row.toString();
    }

    private <T extends View> List<T> shownViews(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, type, found);
        }
        return found;
    }

    private <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
