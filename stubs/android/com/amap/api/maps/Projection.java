// Stand-in for AMap maps (com.amap.api.maps.Projection): screen pixels <-> positions. The stand-in
// map is flat: 256 * 2^zoom pixels per 360 degrees both ways, the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    private double scale(CameraPosition camera) {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = mMap.getCameraPosition();
        double scale = scale(camera);
        int x = (int) Math.round(mMap.mView.getWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * scale);
        int y = (int) Math.round(mMap.mView.getHeight() / 2.0 - (latLng.latitude - camera.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = mMap.getCameraPosition();
        double scale = scale(camera);
        return new LatLng(camera.target.latitude - (point.y - mMap.mView.getHeight() / 2.0) / scale,
                camera.target.longitude + (point.x - mMap.mView.getWidth() / 2.0) / scale);
    }
}
