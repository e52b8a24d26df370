// Stand-in for SFragmentation (com.weikaiyun.fragmentation): contract of an activity hosting Fragmentation
// fragments.
package com.weikaiyun.fragmentation;

public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    /** Back press not consumed by any fragment: pops the back stack or finishes the activity. */
    void onBackPressedSupport();

    /** Finds a fragment of this class in the activity's fragment manager. */
    default <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportDelegate().getSupportFragmentManager(), fragmentClass);
    }
}
