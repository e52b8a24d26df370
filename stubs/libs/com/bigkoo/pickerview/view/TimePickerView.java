// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a date/time
// picker with one wheel for each field switched on by setType (year, month, day, hour, minute,
// second), starting at setDate. returnData() builds the Date from the wheels (fields without a wheel
// keep the start date's value), keeps its date (year, month, day: the range the library documents) inside
// setRangDate and hands it to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] firstValues = new int[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
                          CustomListener customListener, boolean isDialog, ViewGroup decorView,
                          Calendar date, Calendar startDate, Calendar endDate, boolean[] type, String[] labels) {
        super(context, layoutRes, customListener, isDialog, decorView);
        this.timeSelectListener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        this.startDate = startDate;
        this.endDate = endDate;
        clamp(this.date);
        for (int i = 0; i < 6; i++) {
            if (type != null && i < type.length && !type[i]) continue;
            int first;
            int last;
            if (i == 0) {
                first = startDate != null ? startDate.get(Calendar.YEAR) : this.date.get(Calendar.YEAR) - 100;
                last = endDate != null ? endDate.get(Calendar.YEAR) : this.date.get(Calendar.YEAR) + 100;
            } else {
                first = this.date.getActualMinimum(FIELDS[i]);
                last = i == 2 ? 31 : this.date.getActualMaximum(FIELDS[i]);
            }
            String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            String[] texts = new String[last - first + 1];
            for (int v = first; v <= last; v++) {
                int shown = i == 1 ? v + 1 : v;
                texts[v - first] = (shown < 10 && i > 0 ? "0" + shown : String.valueOf(shown)) + label;
            }
            firstValues[i] = first;
            wheels[i] = addWheel(texts, this.date.get(FIELDS[i]) - first);
        }
    }

    public void returnData() {
        if (timeSelectListener == null) return;
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i] != null ? wheels[i].getValue() + firstValues[i] : date.get(FIELDS[i]);
        }
        Calendar chosen = (Calendar) date.clone();
        chosen.clear();
        chosen.set(values[0], values[1], 1, values[3], values[4], values[5]);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(values[2], chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(chosen);
        timeSelectListener.onTimeSelect(chosen.getTime(), rootView);
    }

    private void clamp(Calendar calendar) {
        if (startDate != null && day(calendar) < day(startDate)) {
            calendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        }
        if (endDate != null && day(calendar) > day(endDate)) {
            calendar.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static int day(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
