// Stand-in for AMap maps (com.amap.api.maps.model.MyLocationStyle): look of the own-position layer.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    int strokeColor;
    int radiusFillColor;
    boolean showMyLocation = true;
    /** AMap's default, LOCATION_TYPE_LOCATION_ROTATE: a fix every interval. */
    int myLocationType = 4;
    BitmapDescriptor myLocationIcon;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
