// Stand-in for com.amap.api.maps.LocationSource (AMap 3D map SDK: native renderer): the position
// source of the map's my-location layer. The map activates it when the layer is enabled and
// deactivates it when the layer is disabled or the map is destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
