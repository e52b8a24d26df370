package com.cymenia.edu.jobs.exam;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps the exam, class and record jobs share. */
abstract class ExamJobCase extends AppTestCase {

    MainActivity main;

    void loginStudent() {
        main = login(STUDENT, MainActivity.class);
    }

    /** Taps the shown view whose whole text is `text` (a tab, a button among longer texts). */
    void tap(String text) {
        TextView[] found = new TextView[1];
        waitUntil("exact text \"" + text + "\"", () -> {
            for (View root : windows()) {
                TextView view = exact(root, text, true);
                found[0] = view != null ? view : found[0];
            }
            for (int i = windows().size() - 1; found[0] == null && i >= 0; i--) {
                found[0] = exact(windows().get(i), text, false);
            }
            return found[0] != null;
        });
        View view = found[0];
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The view showing exactly `text`; inside the screen only when `inside` (the pager keeps pages beside it). */
    private TextView exact(View view, String text, boolean inside) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!inside || onScreen(view))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = exact(((ViewGroup) view).getChildAt(i), text, inside);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view `id` in the list row that shows `rowText`. */
    void tapInRow(String rowText, int id) {
        View row = waitText(rowText);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(id));
    }

    /** Types the texts into the edit fields on screen, in order. */
    void typeShown(String... texts) {
        List<EditText> edits = new ArrayList<>();
        for (View root : windows()) {
            edits(root, edits);
        }
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
        idle();
    }

    private void edits(View view, List<EditText> edits) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof EditText) {
            edits.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), edits);
            }
        }
    }

    /** Shown and inside the screen (the pager lays out the pages beside the current one too). */
    static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The first view of this class on screen, topmost window first. */
    <T extends View> T onScreen(Class<T> cls) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            T found = find(roots.get(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends View> T find(View view, Class<T> cls) {
        if (!onScreen(view)) {
            return null;
        }
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the view `id` of the main screen. */
    String text(int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    void back() {
        main.onBackPressed();
        idle();
    }
}
