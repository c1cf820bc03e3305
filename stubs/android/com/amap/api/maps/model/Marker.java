// Stand-in for AMap maps (com.amap.api.maps.model.Marker): a marker on the stand-in map. A marker
// pinned by pixels keeps its screen place and its position follows the camera.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap mMap;
    private final MarkerOptions mOptions;
    private Point mPixels;
    private Object mObject;
    private float mZIndex;
    private Animation mAnimation;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mPixels != null ? mMap.getProjection().fromScreenLocation(mPixels) : mOptions.position;
    }

    public void setPositionByPixels(int x, int y) {
        mPixels = new Point(x, y);
        mMap.invalidate();
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
        mMap.invalidate();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon = icon;
        mMap.invalidate();
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /** The stand-in renderer plays no frames; the marker stays where it is. */
    public boolean startAnimation() {
        return mAnimation != null;
    }

    public void remove() {
        mMap.removeMarker(this);
    }
}
