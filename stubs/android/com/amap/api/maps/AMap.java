// Stand-in for AMap maps (com.amap.api.maps.AMap): the map renderer's controller. It keeps the camera
// and the markers its MapView draws; camera moves are reported to the camera listener on the main
// thread; enabling my-location activates the LocationSource; the map counts as loaded at the
// MapView's first layout. Without a LocationSource, my-location locates on its own (AMapLocationClient:
// once for the style types SHOW and LOCATE, else every interval) and moves the camera there unless
// the type is SHOW; each fix goes to the OnMyLocationChangeListener. Map clicks reach the click listener through performMapClick (taps and
// tests).
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;

    final MapView mView;
    final List<Marker> mMarkers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10f);
    private OnCameraChangeListener mCameraListener;
    private OnMapLoadedListener mLoadedListener;
    private OnMapClickListener mClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private int mMyLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle mMyLocationStyle;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private AMapLocationClient mOwnLocation;
    /** The last position the LocationSource reported for the own-position layer. */
    public android.location.Location myLocation;

    /**
     * Only stores the fix, redraws and passes it on; MapView never draws an own-position dot,
     * unlike AMap, which shows a location marker.
     */
    private final LocationSource.OnLocationChangedListener mMyLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(android.location.Location location) {
                    myLocation = location;
                    mView.invalidate();
                    if (mMyLocationChangeListener != null) mMyLocationChangeListener.onMyLocationChange(location);
                }
            };

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) update = fit(update.bounds, update.padding);
        mCamera = new CameraPosition(update.target != null ? update.target : mCamera.target, update.zoom);
        mView.invalidate();
        final CameraPosition camera = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraListener == null) return;
                mCameraListener.onCameraChange(camera);
                mCameraListener.onCameraChangeFinish(camera);
            }
        });
    }

    /** The flat projection of Projection: the largest zoom (AMap's 3 to 20) at which the bounds fit inside the padding. */
    private CameraUpdate fit(LatLngBounds bounds, int padding) {
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double width = mView.getWidth() - 2 * padding;
        double height = mView.getHeight() - 2 * padding;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        float zoom = mCamera.zoom;
        if (width > 0 && height > 0 && (spanLng > 0 || spanLat > 0)) {
            double scale = Math.min(spanLng > 0 ? width / spanLng : Double.MAX_VALUE, spanLat > 0 ? height / spanLat : Double.MAX_VALUE);
            zoom = (float) Math.max(3, Math.min(20, Math.log(scale * 360 / 256) / Math.log(2)));
        }
        return new CameraUpdate(centre, zoom);
    }

    /**
     * Jumps at once, exactly as moveCamera does, unlike AMap, which animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
        mView.invalidate();
    }

    /** Removes every marker from the map. */
    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    /**
     * Returns every marker, also those outside the view, unlike AMap, which returns only the
     * markers in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void invalidate() {
        mView.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** A click on a marker's icon goes to the marker click listener, any other to the map click listener. */
    public void performMapClick(LatLng position) {
        android.graphics.Point p = mProjection.toScreenLocation(position);
        for (int i = mMarkers.size() - 1; i >= 0 && mMarkerClickListener != null; i--) {
            Marker marker = mMarkers.get(i);
            android.graphics.Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            if (icon == null || marker.getPosition() == null) continue;
            android.graphics.Point m = mProjection.toScreenLocation(marker.getPosition());
            float left = m.x - icon.getWidth() * marker.getOptions().getAnchorU();
            float top = m.y - icon.getHeight() * marker.getOptions().getAnchorV();
            if (p.x >= left && p.x <= left + icon.getWidth() && p.y >= top && p.y <= top + icon.getHeight()) {
                // The listener's boolean is ignored; in AMap a false answer lets the default
                // marker handling, such as showing the info window, follow.
                mMarkerClickListener.onMarkerClick(marker);
                return;
            }
        }
        if (mClickListener != null) mClickListener.onMapClick(position);
    }

    void onLoaded() {
        if (mLoadedListener != null) mLoadedListener.onMapLoaded();
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) {
            if (enabled) locateOwn();
            else if (mOwnLocation != null) mOwnLocation.stopLocation();
            return;
        }
        if (enabled) mLocationSource.activate(mMyLocationListener);
        else mLocationSource.deactivate();
    }

    void onResume() {
        if (mMyLocationEnabled && mLocationSource != null) mLocationSource.activate(mMyLocationListener);
    }

    private void locateOwn() {
        final int type = mMyLocationStyle == null ? 4 : mMyLocationStyle.getMyLocationType();
        if (mOwnLocation == null) mOwnLocation = new AMapLocationClient(mView.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(type <= 1);
        mOwnLocation.setLocationOption(option);
        mOwnLocation.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(com.amap.api.location.AMapLocation location) {
                if (type != 0) moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), mCamera.zoom));
                mMyLocationListener.onLocationChanged(location);
            }
        });
        mOwnLocation.startLocation();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    /**
     * Stored but never read: locateOwn takes its type from the style alone, whereas AMap applies
     * this type.
     */
    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(android.location.Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);
    }
}
