// Stand-in for com.amap.api.services.geocoder.StreetNumber (AMap search SDK: needs the maker's
// servers): the house number part of an address; empty without the servers.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private String street = "";
    private String number = "";
    private String direction = "";
    private float distance;

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getDirection() {
        return direction;
    }

    public float getDistance() {
        return distance;
    }
}
