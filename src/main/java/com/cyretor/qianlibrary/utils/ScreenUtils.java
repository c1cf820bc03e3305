package com.cyretor.qianlibrary.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Unit conversions and text measures for the views that draw their own text (WheelView and the
 * dialogs that style its paints).
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Height of one line drawn with the paint.
     */
    public static int getTextHeigh(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * The baseline that puts the paint's text centred on centerY.
     */
    public static float getTextCenterY(Paint paint, int centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
