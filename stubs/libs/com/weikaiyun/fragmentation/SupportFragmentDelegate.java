// Stand-in for SFragmentation (com.weikaiyun.fragmentation): what a support fragment does — navigation on its
// fragment managers and the visibility callbacks (lazyInit once, then onVisible/onInvisible whenever the
// fragment becomes visible or stops being visible: resumed, not hidden, visible page, visible parent).
package com.weikaiyun.fragmentation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragmentDelegate {
    private final Fragment mFragment;
    private final ISupportFragment mSupport;
    private boolean mVisible;
    private boolean mLazyInitDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("ISupportFragment must be a Fragment");
        }
        this.mSupport = support;
        this.mFragment = (Fragment) support;
    }

    FragmentManager getChildFragmentManager() {
        return mFragment.getChildFragmentManager();
    }

    // ---- life cycle, called by the fragment ----

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        updateVisibility();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment.isAdded()) {
            updateVisibility();
        }
    }

    public boolean isSupportVisible() {
        return mVisible;
    }

    void updateVisibility() {
        boolean visible = mFragment.isResumed() && !mFragment.isHidden() && mFragment.getUserVisibleHint()
                && isParentVisible();
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                mSupport.lazyInit();
            }
            mSupport.onVisible();
        } else {
            mSupport.onInvisible();
        }
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = mFragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    // ---- navigation ----

    /** Loads the root fragment of a container of this fragment's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(mFragment.getChildFragmentManager(), containerId, toFragment);
    }

    /** Loads several child fragments into one container, showing the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows one child fragment and hides another. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(mFragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(mFragment.getParentFragmentManager(), mFragment, toFragment, launchMode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(mFragment.getParentFragmentManager(), mFragment, toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(mFragment.getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(mFragment.getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void hideSoftInput() {
        View view = mFragment.getView();
        if (view == null && mFragment.getActivity() != null) {
            view = mFragment.getActivity().getWindow().getDecorView();
        }
        SupportHelper.hideSoftInput(view);
    }
}
