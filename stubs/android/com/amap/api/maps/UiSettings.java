// Stand-in for AMap maps (com.amap.api.maps.UiSettings): map control switches, kept as given.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * No zoom buttons are drawn here whatever this holds, unlike AMap.
     */
    private boolean zoomControlsEnabled = true;
    private boolean gestureScaleByMapCenter;
    private boolean myLocationButtonEnabled;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isGestureScaleByMapCenter() {
        return gestureScaleByMapCenter;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        gestureScaleByMapCenter = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
