// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK needs a device and the
// maker's servers): receives the fixes of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
