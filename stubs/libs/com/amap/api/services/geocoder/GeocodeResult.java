// Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK: needs the maker's
// servers): the answer to an address-to-point query, which the app never makes.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
