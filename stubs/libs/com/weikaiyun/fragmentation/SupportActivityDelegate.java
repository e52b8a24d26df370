// Stand-in for SFragmentation (com.weikaiyun.fragmentation): what a support activity does — loads its root
// fragment, pops its back stack and runs the back press through the visible fragments before the activity.
package com.weikaiyun.fragmentation;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportActivityDelegate {
    private final FragmentActivity mActivity;
    private final ISupportActivity mSupport;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("ISupportActivity must be a FragmentActivity");
        }
        this.mSupport = support;
        this.mActivity = (FragmentActivity) support;
    }

    FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(getSupportFragmentManager());
    }

    /** Back press: the visible fragments (innermost first) may consume it, else the activity handles it. */
    public void onBackPressed() {
        ISupportFragment active = SupportHelper.getActiveFragment(getSupportFragmentManager());
        if (SupportHelper.dispatchBackPressedEvent(active)) {
            return;
        }
        mSupport.onBackPressedSupport();
    }

    /** Default handling: pop while more than the root is stacked, else finish the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }
}
