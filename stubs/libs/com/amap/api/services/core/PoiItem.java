// Stand-in for com.amap.api.services.core.PoiItem (AMap search SDK: needs the maker's servers): a
// point of interest near a reverse-geocoded point. Without the servers none are found.
package com.amap.api.services.core;

public class PoiItem {
    private String businessArea = "";
    private String adName = "";
    private String provinceName = "";

    public String getBusinessArea() {
        return businessArea;
    }

    public String getAdName() {
        return adName;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
