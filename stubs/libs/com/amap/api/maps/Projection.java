// Stand-in for com.amap.api.maps.Projection (AMap 3D map SDK: native renderer): converts between
// map points and pixels of the map view with the Web Mercator projection of the current camera
// (tiles of 256 dp; the camera target sits at the view's centre; bearing and tilt are not drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class Projection {
    private static final double TILE_DP = 256.0;
    private static final double MAX_SIN = Math.sin(Math.toRadians(85.0511));

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double worldSize(float zoom) {
        return TILE_DP * map.density() * Math.pow(2, zoom);
    }

    private static double unitX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double unitY(double latitude) {
        double sin = Math.max(-MAX_SIN, Math.min(MAX_SIN, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = (unitX(latLng.longitude) - unitX(camera.target.longitude)) * size + map.width() / 2;
        double y = (unitY(latLng.latitude) - unitY(camera.target.latitude)) * size + map.height() / 2;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double ux = unitX(camera.target.longitude) + (point.x - map.width() / 2) / size;
        double uy = unitY(camera.target.latitude) + (point.y - map.height() / 2) / size;
        double longitude = ux * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * uy))));
        return new LatLng(latitude, longitude);
    }

    CameraPosition fitBounds(LatLngBounds bounds, int padding) {
        CameraPosition camera = map.getCameraPosition();
        double west = unitX(bounds.southwest.longitude);
        double east = unitX(bounds.northeast.longitude);
        double north = unitY(bounds.northeast.latitude);
        double south = unitY(bounds.southwest.latitude);
        double cx = (west + east) / 2;
        double cy = (north + south) / 2;
        LatLng center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy)))), cx * 360.0 - 180.0);
        double roomX = map.width() - 2.0 * padding;
        double roomY = map.height() - 2.0 * padding;
        float zoom = camera.zoom;
        if (roomX > 0 && roomY > 0) {
            double base = TILE_DP * map.density();
            double zx = east > west ? log2(roomX / ((east - west) * base)) : AMap.MAX_ZOOM;
            double zy = south > north ? log2(roomY / ((south - north) * base)) : AMap.MAX_ZOOM;
            zoom = (float) Math.min(zx, zy);
        }
        return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
