// Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search SDK: needs the maker's
// servers). Without the servers the address is a plain one: the formatted address is the point's
// "lat,lon" text, every named part is an empty string and the nearby lists are empty.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegeocodeAddress {
    private final String formatAddress;
    private final StreetNumber streetNumber = new StreetNumber();

    public RegeocodeAddress(LatLonPoint point) {
        formatAddress = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return new ArrayList<>();
    }

    public List<PoiItem> getPois() {
        return new ArrayList<>();
    }

    public List<Crossroad> getCrossroads() {
        return new ArrayList<>();
    }

    public List<RegeocodeRoad> getRoads() {
        return new ArrayList<>();
    }

    public List<BusinessArea> getBusinessAreas() {
        return new ArrayList<>();
    }
}
