/*
 * Lets callers supply the DateCell that CalendarView draws for a date.
 */
package com.cyretor.qianlibrary.calendar;

import java.util.Calendar;

public interface CellFactory {
    DateCell getDateCell(Calendar calendar);
}
