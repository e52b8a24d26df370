// Stand-in for SFragmentation (com.weikaiyun.fragmentation): contract of a fragment that takes part in
// Fragmentation navigation (launch modes, visibility callbacks, back handling).
package com.weikaiyun.fragmentation;

public interface ISupportFragment {
    /** Launch modes of start(fragment, launchMode). */
    int STANDARD = 0;
    int SINGLETASK = 2;

    SupportFragmentDelegate getSupportDelegate();

    /** Called once, before the first onVisible(). */
    void lazyInit();

    /** The fragment became visible to the user (resumed, shown, parent visible). */
    void onVisible();

    /** The fragment stopped being visible to the user. */
    void onInvisible();

    /** @return true when the fragment consumed the back press. */
    boolean onBackPressedSupport();

    /** Finds a fragment of this class among the children of this fragment. */
    default <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportDelegate().getChildFragmentManager(), fragmentClass);
    }
}
