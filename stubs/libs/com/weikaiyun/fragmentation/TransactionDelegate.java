// Stand-in for SFragmentation (com.weikaiyun.fragmentation): the fragment transactions behind loadRootFragment,
// start, startWithPop, pop and popTo. Every fragment is tagged, and every back stack entry named, with the class
// name of the fragment it adds.
package com.weikaiyun.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class TransactionDelegate {

    private TransactionDelegate() {
    }

    private static String tagOf(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    /** Adds the root fragment of a container; it is the first entry of the back stack. */
    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to) {
        String tag = tagOf(to);
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .add(containerId, (Fragment) to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Adds several fragments to one container, only the one at showPosition shown; no back stack entry. */
    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction().setReorderingAllowed(true);
        for (int i = 0; i < tos.length; i++) {
            Fragment to = (Fragment) tos[i];
            ft.add(containerId, to, tagOf(tos[i]));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().setReorderingAllowed(true).show((Fragment) show);
        if (hide != null) {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of from, in from's container, hiding from; back pops it. With SINGLETASK an
     * instance of the same class already in the stack is brought back by popping everything above it.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode) {
        String tag = tagOf(to);
        if (launchMode == ISupportFragment.SINGLETASK && isInBackStack(fm, tag)) {
            fm.popBackStack(tag, 0);
            return;
        }
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .add(from.getId(), (Fragment) to, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Pops from and starts the fragment in its place, on top of the fragment that was below from. */
    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to) {
        Fragment below = fragmentBelow(fm, from);
        String tag = tagOf(to);
        fm.popBackStack();
        FragmentTransaction ft = fm.beginTransaction()
                .setReorderingAllowed(true)
                .add(from.getId(), (Fragment) to, tag);
        if (below != null) {
            ft.hide(below);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
    }

    /** Pops every entry above the one of the target class (and that one too when includeTarget). */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget) {
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    private static boolean isInBackStack(FragmentManager fm, String name) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    private static Fragment fragmentBelow(FragmentManager fm, Fragment from) {
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(from);
        for (int i = index - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.getId() == from.getId() && !f.isRemoving()) {
                return f;
            }
        }
        return null;
    }
}
