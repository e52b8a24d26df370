// Stand-in for com.amap.api.services.geocoder.AoiItem (AMap search SDK: needs the maker's
// servers): an area of interest holding a reverse-geocoded point. Without the servers none are found.
package com.amap.api.services.geocoder;

public class AoiItem {
    private String aoiName = "";
    private Float aoiArea = 0f;
    private String adCode = "";

    public String getAoiName() {
        return aoiName;
    }

    public Float getAoiArea() {
        return aoiArea;
    }

    public String getAdCode() {
        return adCode;
    }
}
