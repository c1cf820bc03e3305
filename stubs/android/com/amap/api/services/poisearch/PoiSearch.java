// Stand-in for AMap search (com.amap.api.services.poisearch.PoiSearch): the place search service over
// the stand-in's place table (PlaceTable). A search keeps the places whose title or snippet holds
// the query text (any place for empty text) and, with a bound, those within its radius of its
// centre (nearest first when it sorts by distance); it answers one page on the main thread with
// AMapException.CODE_AMAP_SUCCESS.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public SearchBound getBound() {
        return mBound;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text = mQuery.getQueryString() == null ? "" : mQuery.getQueryString();
                List<PoiItem> found = new ArrayList<>();
                for (PoiItem place : PlaceTable.places()) {
                    if ((place.getTitle().contains(text) || place.getSnippet().contains(text)) && (mBound == null
                            || PlaceTable.distance(mBound.center, place.getLatLonPoint()) <= mBound.radius)) {
                        found.add(place);
                    }
                }
                if (mBound != null && mBound.isDistanceSort) {
                    Collections.sort(found, new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem a, PoiItem b) {
                            return Float.compare(PlaceTable.distance(mBound.center, a.getLatLonPoint()),
                                    PlaceTable.distance(mBound.center, b.getLatLonPoint()));
                        }
                    });
                }
                int from = Math.min(found.size(), (mQuery.getPageNum() - 1) * mQuery.getPageSize());
                ArrayList<PoiItem> page = new ArrayList<>(found.subList(from,
                        Math.min(found.size(), from + mQuery.getPageSize())));
                if (mListener != null) {
                    // This stub always reports CODE_AMAP_SUCCESS, even for an empty page, while
                    // AMap passes an error code when a search fails.
                    mListener.onPoiSearched(new PoiResult(mQuery, page), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;
        private String extensions;

        /**
         * In this stub no search reads the category or city, so every search runs over the whole
         * place table, while AMap uses them to narrow its results.
         */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        /**
         * No search reads this flag in this stub, while in AMap it keeps the results within the
         * query's city.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
            this.isDistanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }
    }
}
