package com.cymenia.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Slide to unlock: a round knob on a track. Dragging the knob to the right end and letting go calls
 * OnFinshDragListener.onFinshDragDone(); let go earlier, the knob goes back to the start.
 */
public class SlidingButtonLayout extends FrameLayout {

    /** Part of the track the knob must cover before letting go counts as done. */
    private static final float DONE_FRACTION = 0.9f;

    private final TextView mKnob;
    private OnFinshDragListener mOnFinshDragListener;
    private float mDownX;
    private float mStartTranslation;
    private boolean mDragging;

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        if (getBackground() == null) {
            GradientDrawable track = new GradientDrawable();
            track.setColor(Color.parseColor("#F2F2F2"));
            track.setCornerRadius(size / 2f);
            setBackground(track);
        }
        TextView hint = new TextView(context);
        hint.setText(">>>");
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.CENTER_VERTICAL));
        mKnob = new TextView(context);
        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.parseColor("#338DFF"));
        mKnob.setBackground(knob);
        mKnob.setText(">");
        mKnob.setTextColor(Color.WHITE);
        mKnob.setGravity(Gravity.CENTER);
        addView(mKnob, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setOnFinshDragListener(OnFinshDragListener listener) {
        mOnFinshDragListener = listener;
    }

    private float maxTranslation() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - mKnob.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mKnob.animate().cancel();
                float x = event.getX();
                mDragging = x >= mKnob.getLeft() + mKnob.getTranslationX()
                        && x <= mKnob.getRight() + mKnob.getTranslationX();
                mDownX = x;
                mStartTranslation = mKnob.getTranslationX();
                if (mDragging && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return false;
                float translation = mStartTranslation + event.getX() - mDownX;
                mKnob.setTranslationX(Math.max(0, Math.min(translation, maxTranslation())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                boolean done = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxTranslation() > 0 && mKnob.getTranslationX() >= maxTranslation() * DONE_FRACTION;
                if (done) {
                    mKnob.setTranslationX(0);
                    if (mOnFinshDragListener != null) {
                        mOnFinshDragListener.onFinshDragDone();
                    }
                } else {
                    mKnob.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnFinshDragListener {
        void onFinshDragDone();
    }
}
