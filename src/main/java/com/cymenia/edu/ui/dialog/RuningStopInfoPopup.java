/*
 * A bottom popup that shows whether a run meets its finishing rules, a distance row and a duration
 * row, each marked 已达成 in green or 未达成 in red, under a countdown that closes the popup when it
 * reaches zero. Callers configure it through setRunStateInfo and setListener; onCreate reads the
 * stored rule data once to fill the rows. onShow starts an Rx countdown tied to the host context's
 * lifecycle, and dismiss and onDismiss both cancel it. The confirm button only notifies its
 * listener, while cancel notifies its listener and then dismisses.
 */
package com.cymenia.edu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.response.RunStopRuleResponse;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 跑步开始结束 规则弹框
 */
public class RuningStopInfoPopup extends BottomPopupView {

    /**
     * Assigned by findViewById in onCreate; the countdown's onNext checks it for null before
     * writing.
     */
    @BindView(R.id.m_tv_delay_time)
    TextView mTvDelayTime;

    private LinearLayout mLlRunHintText01;
    @BindView(R.id.m_tv_run_hint_text_01)
    TextView mTvRunHintText01;
    @BindView(R.id.m_tv_run_state_01)
    RTextView mTvRunState01;
    private LinearLayout mLlRunHintText02;
    @BindView(R.id.m_tv_run_hint_text_02)
    TextView mTvRunHintText02;
    @BindView(R.id.m_tv_run_state_02)
    RTextView mTvRunState02;

    private String mHint01;
    private String mHint02;

    private boolean runState01;
    private boolean runState02;

    private RunStopRuleResponse.RunStopRuleData mRunStopRuleData;

    private RTextView mTvDialogCancel;
    RTextView mTvSubmitRunInfo;

    public RuningStopInfoPopup(Context context) {
        super(context);
    }

    OnCancelListener cancelListener;

    OnConfirmListener confirmListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvDelayTime = findViewById(R.id.m_tv_delay_time);
        mLlRunHintText01 = findViewById(R.id.m_ll_run_hint_text_01);
        mLlRunHintText02 = findViewById(R.id.m_ll_run_hint_text_02);
        mTvRunHintText01 = findViewById(R.id.m_tv_run_hint_text_01);
        mTvRunState01 = findViewById(R.id.m_tv_run_state_01);
        mTvRunHintText02 = findViewById(R.id.m_tv_run_hint_text_02);
        mTvRunState02 = findViewById(R.id.m_tv_run_state_02);

        // With no rule data the rows keep whatever the layout declares.
        if (mRunStopRuleData != null){
            // The distance row exists only for run courses and is hidden otherwise, so it takes no
            // space.
            if (mRunStopRuleData.isRunCourse()){
                mLlRunHintText01.setVisibility(View.VISIBLE);
                int mileage = mRunStopRuleData.getMileage();
                mTvRunHintText01.setText("最少经过的距离 大于等于" + mileage + "公里");
                // Met when the current distance reaches the minimum, e.g. minimum 2 and current 2
                // gives 已达成 on a green background.
                if (mRunStopRuleData.getCurrentMileage() >= mileage){
                    mTvRunState01.setText("已达成");
                    mTvRunState01.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_73D957));
                }else {
                    mTvRunState01.setText("未达成");
                    mTvRunState01.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_FF4848));
                }
            }else {
                mLlRunHintText01.setVisibility(View.GONE);
            }

            // The duration limit is shown divided by 60, e.g. 1800 is shown as 30分钟, but the check
            // below compares the undivided values.
            mTvRunHintText02.setText("健身时长 大于等于" + mRunStopRuleData.getRunTime()/60 + "分钟");
            if (mRunStopRuleData.getCurrentTime() >= mRunStopRuleData.getRunTime()){
                mTvRunState02.setText("已达成");
                mTvRunState02.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_73D957));
            }else {
                mTvRunState02.setText("未达成");
                mTvRunState02.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(),R.color.color_FF4848));
            }
        }


        mTvDialogCancel = findViewById(R.id.m_tv_dialog_cancel);
        mTvSubmitRunInfo = findViewById(R.id.m_tv_submit_run_info);
        // Confirm does not dismiss; closing after confirm is left to the listener.
        mTvSubmitRunInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null){
                    confirmListener.onConfirm();
                }
            }
        });
        // Cancel runs the listener first and then dismisses, which also stops the countdown.
        mTvDialogCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null){
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Must be called before the popup is created, because onCreate is the only place the rule data
     * is read; returns this for chaining.
     */
    public RuningStopInfoPopup setRunStateInfo(String hint01, boolean runState01, String hint02, boolean runState02,RunStopRuleResponse.RunStopRuleData runStopRuleData) {
        this.mHint01 = hint01;
        this.runState01 = runState01;
        this.mHint02 = hint02;
        this.runState02 = runState02;
        this.mRunStopRuleData = runStopRuleData;
        return this;
    }

    /**
     * Starting value of the countdown in seconds; the ticks run from this value down to 0.
     */
    int count_time = 60;

    /**
     * 默认显示
     */
    @Override
    protected void onShow() {
        super.onShow();
        // A new countdown starts on every show; earlier ones were disposed on dismiss.
        startDelayTime();
    }

    /**
     * Handle for the running countdown, kept so stopDelayTime can cancel it; null when none is
     * running.
     */
    Disposable mDelayDispose;

    /**
     * 开始 计时
     */
    private void startDelayTime() {
        //对Observer进行订阅。
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(count_time + 1)
                .map(aLong -> count_time - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) getContext()))
                .subscribe(new Observer<Long>() {
            //当Observer和Observable建立订阅关系之后，回调该方法，表示观察者已经准备接受通知，这里是否进行切断操作。
            @Override
            public void onSubscribe(Disposable d) {
                // Stored as soon as the subscription starts so the countdown can be cancelled
                // before the first tick.
                mDelayDispose = d;
            }

            //使用onNext来接收Observable发出的通知
            @Override
            public void onNext(Long value) {
                //更新UI
                if (mTvDelayTime != null) {
                    String timePro = "00:";
                    // Pads to two digits, e.g. 7 becomes "00:07" and 45 becomes "00:45"; the first
                    // tick, 60, shows as "00:60".
                    if (value < 10) {
                        timePro = timePro + "0" + value;
                    } else {
                        timePro = timePro + value;
                    }
                    mTvDelayTime.setText(timePro);
                }
            }

            //当所有接受操作完成之后，向Observer发出通知
            @Override
            public void onComplete() {
                // Runs after the 0 tick: it clears the handle, shows 00:00 and closes the popup;
                // any exception is only printed.
                try {
                    stopDelayTime();
                    if (mTvDelayTime != null) {
                        mTvDelayTime.setText("00:00");
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //当Observable发生错误时，向Observer发出通知
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Calling it again does nothing because the handle is nulled after disposing.
     */
    private void stopDelayTime() {
        if (mDelayDispose != null) {
            mDelayDispose.dispose();
            mDelayDispose = null;
        }
    }

    public RuningStopInfoPopup setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Stops ticking before the popup starts closing so no tick writes to a closing view.
        stopDelayTime();
        super.dismiss();
    }

    /**
     * 默认消失监听
     */
    @Override
    protected void onDismiss() {
        // Also covers closings that do not pass through the dismiss override; a repeat call is a
        // no-op.
        stopDelayTime();
        super.onDismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the app height, e.g. 2000 px gives 1600 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .8f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_runing_stop_info_popup;
        //获得一个自己想显示的布局文件。
    }
}
