// Stand-in for com.amap.api.maps.model.Polyline (AMap 3D map SDK: native renderer): a line on the
// map, a copy of the options it was added with.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Integer> colorValues;
    private boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        colorValues = options.getColorValues() == null ? null : new ArrayList<>(options.getColorValues());
    }

    /** Draws each segment along the great circle between its points. */
    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** Colour of segment i (from point i to i + 1). */
    public int getSegmentColor(int i) {
        return colorValues == null || colorValues.isEmpty() ? color : colorValues.get(i % colorValues.size());
    }
}
