/*
 * Makes an RTextView button blink: startAnimation runs an RxJava timer that swaps between two sets
 * of normal and pressed background color arrays every 600 ms, and stopAnimation cancels it. The
 * single disableColor subscription is shared, so starting again cancels the previous blink and
 * only one button blinks at a time. stopAnimation(RTextView) also leaves the button in a third
 * color set with the public_color_5c5c5c text color, while the no-argument form only cancels.
 * onDestroyView calls the no-argument form, so no tick touches a destroyed view.
 */
package com.jaltanex.commonsdk.base;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.jaltanex.commonsdk.R;
import com.jess.arms.mvp.IPresenter;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class MyStateBtnSuportFragment<P extends IPresenter> extends MySuportFragment<P> {
    /**
     * Current blink subscription; null when none is running.
     */
    Disposable disableColor;

    public void startAnimation(RTextView textView) {
        // Does nothing while the fragment is not visible.
        if (!isVisible()) {
            return;
        }
        try {
            if (disableColor != null) {
                disableColor.dispose();
                disableColor = null;
            }
            // The color arrays are read once here and captured by the callback, so each tick only
            // swaps references.
            int[] noramil01 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_normail);
            int[] presses01 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_pressed);
            int[] noramil02 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_normail_02);
            int[] presses02 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_pressed_02);
            Context mContext = getMyActivity().getApplicationContext();
            //rx-java 每隔600毫秒执行
            disableColor = Observable.interval(0, 600, TimeUnit.MILLISECONDS)
                    .take(10000000L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            switch ((int) (aLong % 2)) {
                                case 0:
                                    textView.getHelper().setBackgroundColorNormalArray(noramil01);
                                    textView.getHelper().setBackgroundColorPressedArray(presses01);
                                    // The text color is the same on both ticks; only the
                                    // backgrounds alternate.
                                    textView.getHelper().setTextColorNormal(ContextCompat.getColor(mContext, R.color.public_color_ffffff));
                                    break;
                                case 1:
                                    textView.getHelper().setBackgroundColorNormalArray(noramil02);
                                    textView.getHelper().setBackgroundColorPressedArray(presses02);
                                    textView.getHelper().setTextColorNormal(ContextCompat.getColor(mContext, R.color.public_color_ffffff));
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAnimation(RTextView textView) {
        // Unlike startAnimation, this runs even when the fragment is not visible.
        if (disableColor != null) {
            disableColor.dispose();
            disableColor = null;
        }
        int[] noramil03 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_normail_03);
        int[] presses03 = getMyActivity().getResources().getIntArray(R.array.array_btn_l_to_r_pressed_03);
        RTextViewHelper helper = textView.getHelper();
        helper.setBackgroundColorNormalArray(noramil03);
        helper.setBackgroundColorPressedArray(presses03);
        helper.setTextColorNormal(ContextCompat.getColor(getMyActivity(), R.color.public_color_5c5c5c));
    }

    public void stopAnimation() {
        if (disableColor != null) {
            disableColor.dispose();
            disableColor = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer before the view goes away.
        stopAnimation();
        super.onDestroyView();
    }
}
