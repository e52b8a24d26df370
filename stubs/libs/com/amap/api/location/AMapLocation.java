// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK needs a device and the
// maker's servers): an android.location.Location with an error code and address fields. The
// address is a plain one built from the point ("lat,lon" text), since no geocoding server exists;
// the other address parts are empty strings.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /** A failed fix: no position, the given error code and text. */
    static AMapLocation failure(String provider, int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(provider);
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Fills the address with the plain text of this point. */
    void buildAddress() {
        address = String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
