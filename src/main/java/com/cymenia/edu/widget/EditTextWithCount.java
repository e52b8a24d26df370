package com.cymenia.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Answer box: a multi-line EditText with the number of characters typed shown under it. A watcher
 * added through addTextChangedListener is also kept as this view's tag, so a recycled row can find
 * and remove it.
 */
public class EditTextWithCount extends LinearLayout {

    private EditText mEditText;
    private TextView mTvCount;

    public EditTextWithCount(Context context) {
        this(context, null);
    }

    public EditTextWithCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setBackground(null);
        mEditText.setTextSize(15);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mTvCount = new TextView(context);
        mTvCount.setTextSize(12);
        mTvCount.setTextColor(Color.parseColor("#999999"));
        mTvCount.setGravity(Gravity.END);
        mTvCount.setPadding(0, (int) (4 * density), (int) (8 * density), 0);
        addView(mTvCount, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        showCount();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setHintText(String hint) {
        mEditText.setHint(hint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
        setTag(watcher);
    }

    private void showCount() {
        mTvCount.setText(String.valueOf(mEditText.length()));
    }
}
