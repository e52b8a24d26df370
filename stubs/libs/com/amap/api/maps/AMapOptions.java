// Stand-in for com.amap.api.maps.AMapOptions (AMap 3D map SDK: native renderer): option constants.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
}
