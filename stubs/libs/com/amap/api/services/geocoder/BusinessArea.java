// Stand-in for com.amap.api.services.geocoder.BusinessArea (AMap search SDK: needs the maker's
// servers). Without the servers none are found.
package com.amap.api.services.geocoder;

public class BusinessArea {
    private String name = "";

    public String getName() {
        return name;
    }
}
