package com.jaltanex.commonsdk.base;

import com.jaltanex.commonsdk.app.base.MyBaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.weikaiyun.fragmentation.ISupportActivity;
import com.weikaiyun.fragmentation.ISupportFragment;
import com.weikaiyun.fragmentation.SupportActivityDelegate;

/**
 * Base of every activity: the shared behaviour of MyBaseActivity plus Fragmentation navigation. The screens live
 * in fragments loaded with loadRootFragment; findFragment(Class) comes from ISupportActivity.
 */
public abstract class MySupportActivity<P extends IPresenter> extends MyBaseActivity<P> implements ISupportActivity {
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * The back key first goes to the visible fragments (innermost first); only when none consumes it does
     * onBackPressedSupport run.
     */
    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    /**
     * Pops the fragment back stack while more than the root fragment is stacked, otherwise finishes.
     */
    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void pop() {
        mDelegate.pop();
    }
}
