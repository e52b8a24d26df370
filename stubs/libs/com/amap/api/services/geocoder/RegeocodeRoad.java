// Stand-in for com.amap.api.services.geocoder.RegeocodeRoad (AMap search SDK: needs the maker's
// servers): a road near a reverse-geocoded point. Without the servers none are found.
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private String name = "";

    public String getName() {
        return name;
    }
}
