/*
 * Draws one calendar cell into a canvas whose origin is the cell's top-left corner.
 */
package com.cyretor.qianlibrary.calendar;

import android.graphics.Canvas;

public interface DateCell {
    void onDraw(Canvas canvas, int columnWidth, int rowHeight);
}
