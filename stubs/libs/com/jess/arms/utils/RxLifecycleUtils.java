// Stand-in for MVPArms (com.jess.arms): binds a stream to the life cycle of the activity or fragment behind an
// IView (BaseActivity/BaseFragment are rxlifecycle2 LifecycleProviders).
package com.jess.arms.utils;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /** Completes the stream at the given activity event. */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindUntilEvent(IView view, ActivityEvent event) {
        return ((LifecycleProvider<ActivityEvent>) provider(view)).bindUntilEvent(event);
    }

    /** Completes the stream at the given fragment event. */
    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindUntilEvent(IView view, FragmentEvent event) {
        return ((LifecycleProvider<FragmentEvent>) provider(view)).bindUntilEvent(event);
    }

    /** Completes the stream at the event that closes the current phase of the life cycle. */
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        return provider(view).bindToLifecycle();
    }

    private static LifecycleProvider<?> provider(IView view) {
        if (view instanceof LifecycleProvider) {
            return (LifecycleProvider<?>) view;
        }
        throw new IllegalArgumentException("view isn't a LifecycleProvider");
    }
}
