/*
 * Callbacks from CalendarView for a cell touched or released, a day chosen with its row index, and
 * a change in the shown year-month.
 */
package com.cyretor.qianlibrary.calendar;

import java.util.Calendar;

public interface CalendarClickListener {


    void tuchIn(Calendar calendar, int line);

    void tuchOut();

    /**
     * 选中某天
     *
     * @param calendar
     */
    void chose(Calendar calendar, int line);

    /**
     * @param calendar 当前要显示日历的年月
     */
    void show(Calendar calendar);

}
