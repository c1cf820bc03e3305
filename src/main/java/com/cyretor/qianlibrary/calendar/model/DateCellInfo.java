/*
 * Holds one month-grid cell: the day number drawn, which month it belongs to, its Calendar date
 * and a reusable bounding Rect.
 */
package com.cyretor.qianlibrary.calendar.model;

import android.graphics.Rect;

import java.util.Calendar;

//日期对应的实体
public class DateCellInfo {
    //上一月
    public static final int PREVIOUS_MOUNT = -1;
    //当前月
    public static final int CURRENT_MOUNT = 0;
    ////下一月
    public static final int NEXT_MOUNT = 1;
    //该格子在绘制的时候需要显示的文字
    public int day;
    //当前日期属于上月、还是本月、还是下月
    public int whichMonth;
    // 每个格子的矩形，方便后期比较方便某个格子
    public Rect rect = new Rect();
    //日期
    public Calendar calendar;

    /**
     * Stores the values as given; whichMonth takes PREVIOUS_MOUNT, CURRENT_MOUNT or NEXT_MOUNT.
     */
    public DateCellInfo(int day, int whichMonth,Calendar calendar) {
        this.day = day;
        this.whichMonth = whichMonth;
        this.calendar=calendar;
    }

    /**
     * Without a month argument the cell is always tagged PREVIOUS_MOUNT.
     */
    public DateCellInfo(int day, Calendar calendar) {
        this.day = day;
        this.whichMonth = DateCellInfo.PREVIOUS_MOUNT;
        this.calendar=calendar;
    }


}
