/*
 * Static helpers that step a MonthDisplayHelper by a year or a month. They can also step a
 * Calendar by one day, moving the helper when the day crosses a month boundary. Year steps, and
 * month steps that cross a year, return a new helper. Other month steps change the passed helper
 * in place and return it, so the returned value is the one to keep.
 */
package com.cyretor.qianlibrary.calendar;

import android.util.MonthDisplayHelper;

import java.util.Calendar;

public class DataMoveHelp {

    public static MonthDisplayHelper PreYear(MonthDisplayHelper mHelper) {
        return new MonthDisplayHelper(mHelper.getYear() - 1, mHelper.getMonth());
    }

    public static MonthDisplayHelper PreMonth(MonthDisplayHelper mHelper) {
        // Month 0 of year Y becomes month 11 of year Y-1.
        if (mHelper.getMonth() == 0) {
            return new MonthDisplayHelper(mHelper.getYear() - 1, 11);
        } else {
            mHelper.previousMonth();
        }
        return mHelper;
    }

    /**
     * 日期前移一天，跨月时同时移动 mHelper
     */
    public static MonthDisplayHelper PreDay(Calendar ymCalendar, MonthDisplayHelper mHelper) {
        // On the first, the calendar moves to the last day of the previous month, taken from the
        // stepped helper's day count; otherwise only the day drops by one.
        if (ymCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
            mHelper = PreMonth(mHelper);
            ymCalendar.set(Calendar.YEAR, mHelper.getYear());
            ymCalendar.set(Calendar.MONTH, mHelper.getMonth());
            ymCalendar.set(Calendar.DAY_OF_MONTH, mHelper.getNumberOfDaysInMonth());
        } else {
            ymCalendar.set(Calendar.DAY_OF_MONTH, ymCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        return mHelper;

    }

    public static MonthDisplayHelper NextYear(MonthDisplayHelper mHelper) {
        return new MonthDisplayHelper(mHelper.getYear() + 1, mHelper.getMonth());
    }

    public static MonthDisplayHelper NextMonth(MonthDisplayHelper mHelper) {
        if (mHelper.getMonth() == 11) {
            return new MonthDisplayHelper(mHelper.getYear() + 1, 0);
        } else {
            mHelper.nextMonth();
        }
        return mHelper;
    }

    /**
     * 日期后移一天，跨月时同时移动 mHelper
     */
    public static MonthDisplayHelper NextDay(Calendar ymCalendar, MonthDisplayHelper mHelper) {
        // The check uses the helper's month length, so the helper must describe the calendar's own
        // month; past the end, both move to day 1 of the next month.
        if ((ymCalendar.get(Calendar.DAY_OF_MONTH) + 1) > mHelper.getNumberOfDaysInMonth()) {
            mHelper = NextMonth(mHelper);
            ymCalendar.set(Calendar.YEAR, mHelper.getYear());
            ymCalendar.set(Calendar.MONTH, mHelper.getMonth());
            ymCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            ymCalendar.set(Calendar.DAY_OF_MONTH, ymCalendar.get(Calendar.DAY_OF_MONTH) + 1);
        }
        return mHelper;
    }
}
