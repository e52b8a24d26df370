// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK needs a device and the
// maker's servers). Positions come from android.location.LocationManager's GPS provider, requested
// at the option's interval on the main looper, so a Robolectric run sets them through
// ShadowLocationManager. Each fix reaches the listener as an AMapLocation with error code 0 (and a
// plain "lat,lon" address when the option asks for one). Without a location permission it
// reports error 12 at every interval instead, as the real client does, until the permission is
// granted.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class AMapLocationClient {
    private static final String PROVIDER = LocationManager.GPS_PROVIDER;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;
    private boolean mDestroyed;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mPermissionRetry = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                startLocation();
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Takes effect at once if the client is running. */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
        if (mStarted) {
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /** Starts, or restarts, the updates. */
    public void startLocation() {
        if (mDestroyed) {
            return;
        }
        LocationManager manager = locationManager();
        if (mStarted && manager != null) {
            manager.removeUpdates(mSystemListener);
        }
        mStarted = true;
        mHandler.removeCallbacks(mPermissionRetry);
        if (!hasPermission()) {
            // Like the real client, it keeps trying every interval: an error now, fixes once the
            // permission is granted.
            post(AMapLocation.failure(PROVIDER, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "缺少定位权限"));
            mHandler.postDelayed(mPermissionRetry, mOption.getInterval());
            return;
        }
        if (manager == null) {
            return;
        }
        try {
            manager.requestLocationUpdates(PROVIDER, mOption.getInterval(), 0f, mSystemListener, Looper.getMainLooper());
            if (mOption.isLocationCacheEnable()) {
                final Location last = manager.getLastKnownLocation(PROVIDER);
                if (last != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(last);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            post(AMapLocation.failure(PROVIDER, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(mSystemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
        mDestroyed = true;
    }

    private void deliver(Location location) {
        if (!mStarted || location == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        if (mOption.isNeedAddress()) {
            aMapLocation.buildAddress();
        }
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        AMapLocationListener listener = mListener;
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    private void post(final AMapLocation failure) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener listener = mListener;
                if (listener != null) {
                    listener.onLocationChanged(failure);
                }
            }
        });
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return mContext.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || mContext.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager locationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
