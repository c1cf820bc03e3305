// Stand-in for AMap maps (com.amap.api.maps.MapView): the map renderer. No tiles here: a plain view
// that draws a light ground with the markers' icons at their places. A tap on it is a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mLoaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BitmapDescriptorFactory.context == null) BitmapDescriptorFactory.context = context.getApplicationContext();
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(236, 238, 230));
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        mMap.onResume();
    }

    public void onPause() {
    }

    /**
     * Does nothing here, unlike AMap, where it releases the map; an own-location client started by
     * AMap goes on delivering fixes until my-location is disabled.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mLoaded && right > left && bottom > top) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.onLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends, even after a drag, counts as a click; there is no panning or pinch
        // zoom as in AMap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.performMapClick(mMap.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Marker> markers = new ArrayList<>(mMap.mMarkers);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (icon == null || marker.getPosition() == null) continue;
            Bitmap bitmap = icon.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) continue;
            Point p = mMap.getProjection().toScreenLocation(marker.getPosition());
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() * marker.getOptions().getAnchorU(),
                    p.y - bitmap.getHeight() * marker.getOptions().getAnchorV(), mPaint);
        }
    }
}
