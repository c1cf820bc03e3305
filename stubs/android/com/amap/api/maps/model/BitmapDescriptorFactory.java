// Stand-in for AMap maps (com.amap.api.maps.model.BitmapDescriptorFactory): icons from resources,
// decoded with the context the first MapView was made with (a plain 24 px square without one).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptorFactory {
    /**
     * Not part of AMap's public factory; the first MapView sets it, and without it each icon is
     * the plain square.
     */
    public static Context context;

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = null;
        if (context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap == null) {
                Drawable drawable = context.getResources().getDrawable(resId, null);
                int w = Math.max(drawable.getIntrinsicWidth(), 24);
                int h = Math.max(drawable.getIntrinsicHeight(), 24);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(3, 101, 255));
        }
        return new BitmapDescriptor(bitmap);
    }
}
