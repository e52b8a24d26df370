package com.cymenia.edu.jobs.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymenia.edu.R;
import com.cymenia.edu.testing.AppTestCase;
import com.cymenia.edu.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Store;

/** 首页 → 成绩查看 → 跑步 (week, month, term) and 其它, against the seeded records of 张三. */
public class RunHistoryTest extends AppTestCase {
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM/dd");

    @Test
    public void weekMonthAndTermTotalsStepBackAndForthAndFilterByPass() {
        Activity main = login(STUDENT, MainActivity.class);
        click("成绩查看");
        click("跑步/健身走");
        ViewPager pager = waitFor("tabs", () -> find(main.getWindow().getDecorView(), ViewPager.class));

        // week: Monday to Sunday of this week, no step past it
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        View week = page(pager, 0);
        expectRange(week, monday.format(MD) + "-" + monday.plusDays(6).format(MD), monday, monday.plusDays(6));
        assertFalse(week.findViewById(R.id.m_tv_next_time).isEnabled());
        click(week.findViewById(R.id.m_tv_previous_time));
        expectRange(week, monday.minusWeeks(1).format(MD) + "-" + monday.minusDays(1).format(MD),
                monday.minusWeeks(1), monday.minusDays(1));
        assertTrue(week.findViewById(R.id.m_tv_next_time).isEnabled());
        click(week.findViewById(R.id.m_tv_next_time));
        expectRange(week, monday.format(MD) + "-" + monday.plusDays(6).format(MD), monday, monday.plusDays(6));

        // month: the 1st to the last day; the month before holds the record of 35 days ago or an earlier one
        click(tab(main, 1));
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        View month = page(pager, 1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        expectRange(month, first.format(MD) + "-" + last.format(MD), first, last);
        assertFalse(month.findViewById(R.id.m_tv_next_time).isEnabled());
        click(month.findViewById(R.id.m_tv_previous_time));
        expectRange(month, first.minusMonths(1).format(MD) + "-" + first.minusDays(1).format(MD),
                first.minusMonths(1), first.minusDays(1));

        // term: named by the server, the current one last; the list follows 全部/合格/不合格, the totals don't
        click(tab(main, 2));
        View term = page(pager, 2);
        List<Store.Term> terms = server.read(s -> new ArrayList<>(s.terms));
        terms.sort(Comparator.comparing(t -> t.beginTime));
        Store.Term current = terms.get(1);
        LocalDate begin = LocalDateTime.parse(current.beginTime, FULL).toLocalDate();
        LocalDate end = LocalDateTime.parse(current.endTime, FULL).toLocalDate();
        expectRange(term, current.termName, begin, end);
        assertFalse(term.findViewById(R.id.m_tv_next_time).isEnabled());
        assertTrue(term.findViewById(R.id.m_tv_previous_time).isEnabled());
        click(term.findViewById(R.id.m_rbtn_run_status_y));
        waitUntil("passed runs", () -> rows(term) == records(begin, end, "1").size());
        click(term.findViewById(R.id.m_rbtn_run_status_n));
        waitUntil("failed runs", () -> rows(term) == records(begin, end, "2").size());
        assertEquals(String.valueOf(records(begin, end, null).size()), text(term, R.id.m_tv_run_all_count));
        click(term.findViewById(R.id.m_rbtn_run_all));
        click(term.findViewById(R.id.m_tv_previous_time));
        Store.Term before = terms.get(0);
        waitUntil("previous term", () -> before.termName.equals(text(term, R.id.m_tv_week_time)));
        waitUntil("no runs", () -> "0".equals(text(term, R.id.m_tv_run_all_count)));
        assertFalse(term.findViewById(R.id.m_tv_previous_time).isEnabled());
        assertTrue(term.findViewById(R.id.m_tv_next_time).isEnabled());

        // 其它: the keep records
        main.onBackPressed();
        idle();
        click("其它健身");
        Store.RunRecord keep = server.exerciseRecords(STUDENT, true).get(0);
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        waitText(LocalDateTime.parse(keep.startTime, FULL).format(hm) + "-" + LocalDateTime.parse(keep.endTime, FULL).format(hm));
        assertTrue(shows("健身走课"));
    }

    /** The tab page shows the range's label, its totals and one row per record of the range. */
    private void expectRange(View page, String label, LocalDate from, LocalDate to) {
        waitUntil("range " + label, () -> label.equals(text(page, R.id.m_tv_week_time)));
        List<Store.RunRecord> records = records(from, to, null);
        long seconds = 0;
        double km = 0;
        for (Store.RunRecord r : records) {
            seconds += r.runTime;
            km += r.mileage;
        }
        String count = String.valueOf(records.size());
        waitUntil(records.size() + " runs in " + label, () -> count.equals(text(page, R.id.m_tv_run_all_count))
                && rows(page) == records.size());
        assertEquals(oneDecimal(seconds / 3600.0), text(page, R.id.m_tv_run_day_time_count));
        assertEquals(oneDecimal(km), text(page, R.id.m_tv_run_day_mileage_count));
    }

    /** The runs of 张三 that started within the days, of the given pass status (null: all). */
    private List<Store.RunRecord> records(LocalDate from, LocalDate to, String status) {
        List<Store.RunRecord> list = new ArrayList<>();
        for (Store.RunRecord r : server.exerciseRecords(STUDENT, false)) {
            LocalDate day = LocalDateTime.parse(r.startTime, FULL).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to) && (status == null || status.equals(r.status))) {
                list.add(r);
            }
        }
        return list;
    }

    private static String oneDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.DOWN).toPlainString();
    }

    private View page(ViewPager pager, int index) {
        return waitFor("page " + index, () -> {
            View view = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
            return view != null && view.findViewById(R.id.m_tv_week_time) != null ? view : null;
        });
    }

    private View tab(Activity main, int index) {
        TabLayout tabs = find(main.getWindow().getDecorView(), TabLayout.class);
        return tabs.getTabAt(index).view;
    }

    private int rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }
}
