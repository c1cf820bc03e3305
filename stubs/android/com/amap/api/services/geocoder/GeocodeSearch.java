// Stand-in for AMap search (com.amap.api.services.geocoder.GeocodeSearch): the address search service
// over the stand-in's place table (PlaceTable). A reverse geocode names the place nearest to the
// point (province, city, district, snippet and title as its formatAddress; no address when the
// table is empty) and is answered on the main thread with AMapException.CODE_AMAP_SUCCESS.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiItem nearest = null;
                for (PoiItem place : PlaceTable.places()) {
                    if (nearest == null || PlaceTable.distance(query.getPoint(), place.getLatLonPoint())
                            < PlaceTable.distance(query.getPoint(), nearest.getLatLonPoint())) {
                        nearest = place;
                    }
                }
                RegeocodeAddress address = null;
                if (nearest != null) {
                    address = new RegeocodeAddress();
                    address.setFormatAddress(nearest.getProvinceName() + nearest.getCityName()
                            + nearest.getAdName() + nearest.getSnippet() + nearest.getTitle());
                }
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
