// Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK: native renderer): a camera change
// made by CameraUpdateFactory, worked out against the map it is applied to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Target {
        CameraPosition positionFor(AMap map);
    }

    private final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }

    CameraPosition positionFor(AMap map) {
        return target.positionFor(map);
    }
}
