// Stand-in for com.amap.api.services.road.Crossroad (AMap search SDK: needs the maker's servers):
// a crossing near a reverse-geocoded point. Without the servers none are found.
package com.amap.api.services.road;

import com.amap.api.services.geocoder.RegeocodeRoad;

public class Crossroad extends RegeocodeRoad {
    private String firstRoadName = "";

    public String getFirstRoadName() {
        return firstRoadName;
    }
}
