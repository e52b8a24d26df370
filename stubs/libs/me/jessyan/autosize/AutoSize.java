// Stand-in for AndroidAutoSize (me.jessyan.autosize): sets the activity's (and the application's)
// DisplayMetrics so that the design size in dp spans the screen's width (or height).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        float sizeInDp = customAdapt.getSizeInDp();
        if (sizeInDp <= 0) {
            sizeInDp = customAdapt.isBaseOnWidth() ? AutoSizeConfig.getInstance().getDesignWidthInDp()
                    : AutoSizeConfig.getInstance().getDesignHeightInDp();
        }
        autoConvertDensity(activity, sizeInDp, customAdapt.isBaseOnWidth());
    }

    /**
     * @param sizeInDp      design size (dp) of the adapted axis
     * @param isBaseOnWidth true: the design width fills the screen width, false: the height
     */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float systemDensity = config.getInitDensity() > 0 ? config.getInitDensity() : activityMetrics.density;
        float systemScaledDensity = config.getInitDensity() > 0 ? config.getInitScaledDensity() : activityMetrics.scaledDensity;
        int screenSize = isBaseOnWidth ? activityMetrics.widthPixels : activityMetrics.heightPixels;
        float targetDensity = screenSize / sizeInDp;
        float targetScaledDensity = targetDensity * (systemScaledDensity / systemDensity);
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);

        setDensity(activityMetrics, targetDensity, targetScaledDensity, targetDensityDpi);
        Application application = config.getApplication() != null ? config.getApplication() : activity.getApplication();
        if (application != null) {
            setDensity(application.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, targetDensityDpi);
        }
    }

    private static void setDensity(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
