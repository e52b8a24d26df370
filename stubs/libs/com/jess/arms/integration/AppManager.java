// Stand-in for MVPArms (com.jess.arms): keeps the list of live activities (through the Application's
// activity life cycle callbacks), starts activities from the top one and closes them all on exit.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class AppManager {
    private static volatile AppManager sAppManager;
    private Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (AppManager.this) {
                if (!mActivityList.contains(activity)) {
                    mActivityList.add(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (AppManager.this) {
                mActivityList.remove(activity);
            }
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }
    };

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /** Starts tracking the activities of this application (called once the AppComponent is built). */
    public synchronized AppManager init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
        }
        mApplication = application;
        mActivityList.clear();
        mCurrentActivity = null;
        application.registerActivityLifecycleCallbacks(mCallbacks);
        return this;
    }

    /** The resumed activity, else the most recently created live one. */
    public synchronized Activity getTopActivity() {
        if (mCurrentActivity != null) {
            return mCurrentActivity;
        }
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void startActivity(Class<?> activityClass) {
        Activity top = getTopActivity();
        startActivity(new Intent(top != null ? top : mApplication, activityClass));
    }

    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            if (mApplication == null) {
                throw new IllegalStateException("AppManager is not initialised");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
            return;
        }
        top.startActivity(intent);
    }

    /** Finishes every live activity. */
    public void killAll() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<>(mActivityList);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: every activity is finished. */
    public void appExit() {
        killAll();
    }
}
