// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a labelled series of
// entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    protected List<E> mValues;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;

    public DataSet(List<E> values, String label) {
        mValues = values != null ? values : new ArrayList<E>();
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public void setValues(List<E> values) {
        mValues = values != null ? values : new ArrayList<E>();
    }

    public List<E> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        if (colors != null) mColors.addAll(colors);
    }

    /** Colour for the entry at index, cycling through the colours. */
    public int getColor(int index) {
        return mColors.isEmpty() ? Color.GRAY : mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }
}
