// Stand-in for AndroidAutoSize (me.jessyan.autosize): the design size of the app (manifest meta-data
// design_width_in_dp / design_height_in_dp) and the automatic adaptation of every created activity.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static volatile AutoSizeConfig sInstance;

    private Application mApplication;
    private int mDesignWidthInDp = 360;
    private int mDesignHeightInDp = 640;
    private float mInitDensity = -1;
    private float mInitScaledDensity;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the design size from the manifest and adapts each activity as it is created (its CustomAdapt
     * values when it has them, else the design width).
     */
    public AutoSizeConfig init(Application application) {
        mApplication = application;
        mInitDensity = application.getResources().getDisplayMetrics().density;
        mInitScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                if (info.metaData.containsKey(KEY_DESIGN_WIDTH_IN_DP)) {
                    mDesignWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP);
                }
                if (info.metaData.containsKey(KEY_DESIGN_HEIGHT_IN_DP)) {
                    mDesignHeightInDp = info.metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CustomAdapt) {
                    AutoSize.autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
                } else {
                    AutoSize.autoConvertDensity(activity, mDesignWidthInDp, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public int getDesignHeightInDp() {
        return mDesignHeightInDp;
    }

    Application getApplication() {
        return mApplication;
    }

    /** Density of the device before any adaptation (-1 before init). */
    float getInitDensity() {
        return mInitDensity;
    }

    float getInitScaledDensity() {
        return mInitScaledDensity;
    }
}
