// Stand-in for RWidgetHelper (com.ruffian.library.widget), which no registry serves: the background
// helper plus the text colour per state (a ColorStateList: pressed, else normal) and the icons beside
// the text (compound drawables).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper<TextView> {

    private int mTextColorNormal;
    private Integer mTextColorPressed;
    private Drawable[] mIcons;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        mTextColorNormal = view.getCurrentTextColor();
    }

    public RTextViewHelper setTextColorNormal(int color) {
        mTextColorNormal = color;
        applyTextColor();
        return this;
    }

    public RTextViewHelper setTextColorPressed(int color) {
        mTextColorPressed = color;
        applyTextColor();
        return this;
    }

    public RTextViewHelper setIconNormalLeft(Drawable icon) {
        return setIcon(0, icon);
    }

    public RTextViewHelper setIconNormalTop(Drawable icon) {
        return setIcon(1, icon);
    }

    public RTextViewHelper setIconNormalRight(Drawable icon) {
        return setIcon(2, icon);
    }

    private RTextViewHelper setIcon(int side, Drawable icon) {
        if (mIcons == null) {
            mIcons = mView.getCompoundDrawables().clone();
        }
        mIcons[side] = icon;
        mView.setCompoundDrawablesWithIntrinsicBounds(mIcons[0], mIcons[1], mIcons[2], mIcons[3]);
        return this;
    }

    private void applyTextColor() {
        int pressed = mTextColorPressed != null ? mTextColorPressed : mTextColorNormal;
        mView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressed, mTextColorNormal}));
    }
}
