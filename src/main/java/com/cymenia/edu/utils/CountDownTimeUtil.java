package com.cymenia.edu.utils;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Wraps an Rx interval as a countdown whose callbacks arrive on the main thread.
 */
public class CountDownTimeUtil {

    public interface ObserverCallBack {
        void onSubscribe(Disposable d);

        default void onNext(Long aLong) {
        }

        default void onError(Throwable e) {
        }

        default void onComplete() {
        }
    }

    /**
     * 开始倒计时
     */
    public static void startCountDownTime(Disposable countdownTimeDispose, long time, TimeUnit timeUnit, long waitTotal, IView iView, ObserverCallBack observerCallBack) {
        // Java passes the Disposable by value, so only the timer the caller passes in is
        // cancelled. Keep the one handed to onSubscribe and pass it in on the next start.
        stopCountDownTime(countdownTimeDispose);
        // Emits 0 at once, then one value per period. With time 1, SECONDS and waitTotal 60 the
        // values run 0 to 59, then onComplete follows.
        Observable.interval(0, time, timeUnit)
                .take(waitTotal)//发出waitTotal次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(iView))//加入生命周期管理
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observerCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        observerCallBack.onNext(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observerCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observerCallBack.onComplete();
                        stopCountDownTime(countdownTimeDispose);
                    }
                });
    }

    /**
     * 停止倒计时
     */
    public static void stopCountDownTime(Disposable countdownTimeDispose) {
        if (null != countdownTimeDispose) {
            countdownTimeDispose.dispose();
        }
    }
}
