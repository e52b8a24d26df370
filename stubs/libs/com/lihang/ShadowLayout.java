// Stand-in for ShadowLayout (com.lihang), which no registry serves: a FrameLayout whose background is
// set in code: a normal colour, a colour while pressed ("true" background) and a shadow colour drawn as
// a thin band under the background. Until a setter is called the layout keeps its own background.
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private int mLayoutBackground = Color.TRANSPARENT;
    private Integer mLayoutBackgroundTrue;
    private Integer mShadowColor;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            mLayoutBackground = ((ColorDrawable) background).getColor();
        }
    }

    public void setLayoutBackground(int color) {
        mLayoutBackground = color;
        applyBackground();
    }

    public void setLayoutBackgroundTrue(int color) {
        mLayoutBackgroundTrue = color;
        applyBackground();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        applyBackground();
    }

    private void applyBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed},
                layer(mLayoutBackgroundTrue != null ? mLayoutBackgroundTrue : mLayoutBackground));
        states.addState(new int[]{}, layer(mLayoutBackground));
        setBackground(states);
    }

    private Drawable layer(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable face = new GradientDrawable();
        face.setColor(color);
        face.setCornerRadius(5 * density);
        if (mShadowColor == null) {
            return face;
        }
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(mShadowColor);
        shadow.setCornerRadius(5 * density);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shadow, face});
        int offset = (int) (2 * density + 0.5f);
        layers.setLayerInset(0, 0, offset, 0, 0);
        layers.setLayerInset(1, 0, 0, 0, offset);
        return layers;
    }
}
