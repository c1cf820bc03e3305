/*
 * Lets a caller draw the middle row itself. pos is the list index, and rect spans one row in the
 * row's local canvas coordinates.
 */
package com.cyretor.qianlibrary.widget.wheelview;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface WheelViewLis {
    void drawChoseView(Canvas canvas, int pos, Rect rect);
}
