// Stand-in for MVPArms (com.jess.arms): view contract the screens implement (loading, messages, closing).
package com.jess.arms.mvp;

import android.view.View;

public interface IView {

    default void showLoading(String message) {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    default void showMessage(String message, int gravity) {
        showMessage(message);
    }

    default void showMessage(String message, View view) {
        showMessage(message);
    }

    default void showMessage(String message, View view, int gravity) {
        showMessage(message);
    }

    default void killMyself() {
    }
}
