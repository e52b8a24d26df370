package com.jaltanex.commonsdk.utils;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the network calls.
 */
public class RxUtils {

    /**
     * Request on the io thread, result on the main thread; the view's loading popup is shown (with this
     * message, or the default text when empty) while the request runs and hidden when it ends, and the
     * stream ends with the view's life cycle. Raw, so that apply(...) takes the Observable of any response
     * type in one expression.
     */
    @SuppressWarnings("rawtypes")
    public static ObservableTransformer applySchedulersNormal(final IView view, final String message) {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> view.showLoading(message))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(view::hideLoading)
                        .compose(RxLifecycleUtils.bindToLifecycle(view));
            }
        };
    }
}
