// Stand-in for AMap maps (com.amap.api.maps.model.MyLocationStyle): look of the own-position layer.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    int strokeColor;
    int radiusFillColor;
    boolean showMyLocation = true;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
