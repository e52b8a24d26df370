// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which no
// registry serves: taps on the pinned header.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /** headerId is the id of the header view that was tapped; position its adapter position. */
    void onHeaderClick(View header, int position, int headerId);

    void onHeaderLongClick(View header, int position, int headerId);
}
