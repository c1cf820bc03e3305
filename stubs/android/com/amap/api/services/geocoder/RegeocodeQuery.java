// Stand-in for AMap search (com.amap.api.services.geocoder.RegeocodeQuery): an address-for-position request.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String extensions;

    /**
     * In this stub no search reads the radius or coordinate type, while AMap limits the search to
     * the radius.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
