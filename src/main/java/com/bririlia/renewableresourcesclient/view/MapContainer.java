/*
 * Wraps a map view so that, while a finger is down on it, ancestors such as a scroll container
 * stop taking over the gesture. The request is lifted again when the finger comes up, and the
 * event is then dispatched as usual.
 */
package com.bririlia.renewableresourcesclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MapContainer extends FrameLayout {
    public MapContainer(@NonNull Context context) {
        super(context);
    }

    public MapContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * getAction() is compared directly, so only the exact DOWN and UP actions change interception
     * and every other action passes through unchanged. The flag is requested before super
     * dispatches the event, so the parent already holds it while the map handles the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            // 当触摸地图时，通知父布局不要拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        else if (ev.getAction() == MotionEvent.ACTION_UP)
            // 当取消触摸地图时，需要父布局恢复拦截功能
            getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }
}
