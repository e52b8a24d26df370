package com.jaltanex.commonres.widget.statusview;

/**
 * Called when the retry view of a state view (no data, error, no network) is clicked.
 */
public interface OnRetryListener {
    void onRetry();
}
