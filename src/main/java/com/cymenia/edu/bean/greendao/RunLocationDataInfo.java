package com.cymenia.edu.bean.greendao;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A run stored in the local database (table RUN_LOCATION_DATA_INFO, see RunLocationDataInfoDao):
 * its row id, run time in seconds, pace in minutes per km and the track points.
 */
public class RunLocationDataInfo {
    private Long id;
    private long runTime;
    private double speed;
    private List<RunLatLon> pathLinePoints = new ArrayList<>();

    public RunLocationDataInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public List<RunLatLon> getPathLinePoints() {
        return pathLinePoints;
    }

    public void setPathLinePoints(List<RunLatLon> pathLinePoints) {
        this.pathLinePoints = pathLinePoints;
    }

    public void addpoint(RunLatLon point) {
        pathLinePoints.add(point);
    }

    /**
     * The track as map points, in the order they were taken; a new list on every call.
     */
    public List<LatLng> getPathlineLatLonList() {
        List<LatLng> list = new ArrayList<>();
        for (RunLatLon point : pathLinePoints) {
            list.add(new LatLng(point.getLat(), point.getLon()));
        }
        return list;
    }
}
