// Stand-in for MVPArms (com.jess.arms): base service that calls init() once it is created.
package com.jess.arms.base;

import android.app.Service;

public abstract class BaseService extends Service {
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /** Called once from onCreate. */
    public abstract void init();
}
