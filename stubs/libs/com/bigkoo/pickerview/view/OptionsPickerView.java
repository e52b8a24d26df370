// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a one-column
// option picker; each option is shown by its toString(). returnData() hands the chosen index to the
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final List<T> options = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, ViewGroup decorView) {
        super(context, layoutRes, customListener, isDialog, decorView);
        this.optionsSelectListener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        options.clear();
        if (optionsItems != null) options.addAll(optionsItems);
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options.get(i));
        }
        if (wheel == null) {
            wheel = addWheel(texts, 0);
        } else {
            setTexts(wheel, texts, 0);
        }
    }

    public void returnData() {
        if (optionsSelectListener != null) {
            int selected = wheel != null && !options.isEmpty() ? wheel.getValue() : 0;
            optionsSelectListener.onOptionsSelect(selected, 0, 0, rootView);
        }
    }
}
