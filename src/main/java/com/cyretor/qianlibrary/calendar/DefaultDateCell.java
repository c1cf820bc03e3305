/*
 * Fallback cell for CalendarView when no CellFactory is set. It paints the cell white and centres
 * the day number horizontally in black text.
 */
package com.cyretor.qianlibrary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.cyretor.qianlibrary.utils.ScreenUtils;

public class DefaultDateCell implements DateCell {
    private Paint paint;
    private int day;
    /**
     * 默认字体大小
     */
    private int textSize;
    private Context context;

    /**
     * No text size is set here, so the paint keeps its default size.
     */
    public DefaultDateCell(int day) {
        this.day = day;
        //todo 可配置
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    public DefaultDateCell(int day, Context context) {
        this.day = day;
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(ScreenUtils.sp2px(context, 20));
    }

    @Override
    public void onDraw(Canvas canvas, int columnWidth, int rowHeight) {
        canvas.drawColor(Color.WHITE);
        // The x offset centres the text. The y value is a baseline at half the row height, so the
        // digits sit just above the middle.
        canvas.drawText(day + "", (columnWidth - ScreenUtils.getTextWidth(paint, day + "")) / 2, rowHeight / 2, paint);

    }
}
