// Stand-in for AMap search (com.amap.api.services.geocoder.GeocodeResult): answer to a position-for-address request.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
