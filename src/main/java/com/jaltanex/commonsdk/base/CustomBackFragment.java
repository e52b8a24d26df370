/*
 * Fragment base that reapplies setTranslucentStatusBar(true) each time it becomes visible.
 */
package com.jaltanex.commonsdk.base;

import com.jess.arms.mvp.IPresenter;

public abstract class CustomBackFragment<P extends IPresenter> extends MyStateBtnSuportFragment<P> {
    @Override
    public void onVisible() {
        super.onVisible();
        this.setTranslucentStatusBar(true);
    }
}
