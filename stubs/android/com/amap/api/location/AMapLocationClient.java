// Stand-in for AMap location (com.amap.api.location.AMapLocationClient): the location device. The
// position comes from the system properties rrc.location.lat / rrc.location.lng (default
// 29.869457, 121.554194). startLocation delivers a fix on the main thread, once, or again every
// interval ms until stopLocation when the option is not onceLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation("gps");
            location.setLatitude(Double.parseDouble(System.getProperty("rrc.location.lat", "29.869457")));
            location.setLongitude(Double.parseDouble(System.getProperty("rrc.location.lng", "121.554194")));
            location.setTime(System.currentTimeMillis());
            if (!mOption.isOnceLocation()) mHandler.postDelayed(this, mOption.getInterval());
            if (mListener != null) mListener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mFix);
        mHandler.post(mFix);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mFix);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
