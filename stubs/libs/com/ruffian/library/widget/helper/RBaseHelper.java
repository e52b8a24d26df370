// Stand-in for RWidgetHelper (com.ruffian.library.widget), which no registry serves: draws a view's
// background from colours set in code. Once any setter is called, the view's background becomes a
// StateListDrawable of GradientDrawables (normal and pressed state), each with the solid colour or the
// left-to-right gradient, the border and the corner radii set here. The starting normal colour is the
// view's own background colour, so a colour from the layout is kept.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RBaseHelper<T extends View> {

    protected final Context mContext;
    protected final T mView;

    private int mBackgroundColorNormal = Color.TRANSPARENT;
    private int[] mBackgroundColorNormalArray;
    private Integer mBackgroundColorPressed;
    private int[] mBackgroundColorPressedArray;
    private Integer mBorderColorNormal;
    private float mCornerRadiusTopLeft, mCornerRadiusTopRight, mCornerRadiusBottomLeft, mCornerRadiusBottomRight;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mContext = context;
        mView = view;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            mBackgroundColorNormal = ((ColorDrawable) background).getColor();
        }
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        mBackgroundColorNormalArray = null;
        applyBackground();
        return this;
    }

    /** Left-to-right gradient for the normal state. */
    public RBaseHelper setBackgroundColorNormalArray(int[] colors) {
        mBackgroundColorNormalArray = colors;
        applyBackground();
        return this;
    }

    /** Left-to-right gradient for the pressed state. */
    public RBaseHelper setBackgroundColorPressedArray(int[] colors) {
        mBackgroundColorPressedArray = colors;
        mBackgroundColorPressed = null;
        applyBackground();
        return this;
    }

    public RBaseHelper setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        applyBackground();
        return this;
    }

    public RBaseHelper setCornerRadiusTopLeft(float radius) {
        mCornerRadiusTopLeft = radius;
        applyBackground();
        return this;
    }

    public RBaseHelper setCornerRadiusTopRight(float radius) {
        mCornerRadiusTopRight = radius;
        applyBackground();
        return this;
    }

    private void applyBackground() {
        GradientDrawable normal = newDrawable(mBackgroundColorNormalArray, mBackgroundColorNormal);
        GradientDrawable pressed;
        if (mBackgroundColorPressedArray != null || mBackgroundColorPressed != null) {
            pressed = newDrawable(mBackgroundColorPressedArray,
                    mBackgroundColorPressed != null ? mBackgroundColorPressed : mBackgroundColorNormal);
        } else {
            pressed = newDrawable(mBackgroundColorNormalArray, mBackgroundColorNormal);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        mView.setBackground(states);
    }

    private GradientDrawable newDrawable(int[] colors, int color) {
        GradientDrawable drawable;
        if (colors != null && colors.length > 1) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(colors != null && colors.length == 1 ? colors[0] : color);
        }
        drawable.setCornerRadii(new float[]{
                mCornerRadiusTopLeft, mCornerRadiusTopLeft,
                mCornerRadiusTopRight, mCornerRadiusTopRight,
                mCornerRadiusBottomRight, mCornerRadiusBottomRight,
                mCornerRadiusBottomLeft, mCornerRadiusBottomLeft});
        if (mBorderColorNormal != null) {
            // No border width comes from the layout, so a bordered view gets a 1dp line.
            int width = Math.max(1, (int) (mContext.getResources().getDisplayMetrics().density + 0.5f));
            drawable.setStroke(width, mBorderColorNormal);
        }
        return drawable;
    }
}
