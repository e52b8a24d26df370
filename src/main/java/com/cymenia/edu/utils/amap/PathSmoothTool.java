package com.cymenia.edu.utils.amap;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Smooths a recorded track before it is drawn. reducerVerticalThreshold first evens out GPS jitter
 * with a simple Kalman filter, run forwards and then backwards (so the line does not lag behind the
 * points) as many times as the intensity says (1 to 5), and then drops
 * every point that lies closer than the threshold (metres) to the straight line between the last
 * kept point and the next point. The first and last points are always kept.
 */
public class PathSmoothTool {
    private int mIntensity = 3;
    private float mThreshold = 0.3f;

    // Kalman filter noise (degrees squared): a runner's movement between fixes against GPS scatter.
    private static final double PROCESS_NOISE = 1e-9;
    private static final double MEASUREMENT_NOISE = 2e-9;

    public void setIntensity(int intensity) {
        mIntensity = Math.max(1, Math.min(5, intensity));
    }

    public List<LatLng> reducerVerticalThreshold(List<LatLng> points) {
        List<LatLng> result = new ArrayList<>();
        if (points == null || points.isEmpty()) {
            return result;
        }
        List<LatLng> smoothed = new ArrayList<>(points);
        for (int i = 0; i < mIntensity; i++) {
            smoothed = kalmanFilter(smoothed);
            Collections.reverse(smoothed);
            smoothed = kalmanFilter(smoothed);
            Collections.reverse(smoothed);
        }
        if (smoothed.size() <= 2) {
            return smoothed;
        }
        LatLng lastKept = smoothed.get(0);
        result.add(lastKept);
        for (int i = 1; i < smoothed.size() - 1; i++) {
            LatLng point = smoothed.get(i);
            if (distanceToLine(point, lastKept, smoothed.get(i + 1)) >= mThreshold) {
                result.add(point);
                lastKept = point;
            }
        }
        result.add(smoothed.get(smoothed.size() - 1));
        return result;
    }

    /**
     * One forward pass of a scalar Kalman filter over latitude and longitude. The end points keep
     * their measured values.
     */
    private List<LatLng> kalmanFilter(List<LatLng> points) {
        List<LatLng> out = new ArrayList<>(points.size());
        double lat = points.get(0).latitude;
        double lon = points.get(0).longitude;
        double p = MEASUREMENT_NOISE;
        out.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            LatLng measured = points.get(i);
            p += PROCESS_NOISE;
            double gain = p / (p + MEASUREMENT_NOISE);
            lat += gain * (measured.latitude - lat);
            lon += gain * (measured.longitude - lon);
            p *= (1 - gain);
            out.add(i == points.size() - 1 ? measured : new LatLng(lat, lon));
        }
        return out;
    }

    /**
     * Distance in metres from point to the line through start and end (to start when they coincide),
     * on a local flat approximation around start.
     */
    private static double distanceToLine(LatLng point, LatLng start, LatLng end) {
        double metresPerDegLat = AMapUtils.calculateLineDistance(start, new LatLng(start.latitude + 0.001, start.longitude)) / 0.001;
        double metresPerDegLon = metresPerDegLat * Math.cos(Math.toRadians(start.latitude));
        double ex = (end.longitude - start.longitude) * metresPerDegLon;
        double ey = (end.latitude - start.latitude) * metresPerDegLat;
        double px = (point.longitude - start.longitude) * metresPerDegLon;
        double py = (point.latitude - start.latitude) * metresPerDegLat;
        double length = Math.hypot(ex, ey);
        if (length == 0) {
            return Math.hypot(px, py);
        }
        return Math.abs(ex * py - ey * px) / length;
    }
}
