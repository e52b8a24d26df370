// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK: native renderer): the
// image of a marker or location dot, kept as the drawable resource it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
