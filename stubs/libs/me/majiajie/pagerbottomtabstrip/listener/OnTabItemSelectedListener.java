// Stand-in for pager-bottom-tab-strip (me.majiajie.pagerbottomtabstrip), which no registry serves:
// told when a tab is chosen.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** Another tab was chosen: index is the new tab, old the one before. */
    void onSelected(int index, int old);

    /** The tab already selected was chosen again. */
    void onRepeat(int index);
}
