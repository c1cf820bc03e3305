/*
 * Combines six WheelView columns for year, month, day, hour, minute and second, inflated from one
 * layout, into a date-time picker. The show, start-year, unit and year-range setters only store
 * values, so refresh() must be called afterwards to fill each visible column with its labels and
 * hide the rest. The paint, colour and circular-mode setters instead pass their value straight to
 * all six wheels. The year and month wheels report their settled value through listeners, which
 * update choseYear and choseMonth and rebuild the day column so it holds the right number of days
 * for that month. getChoseCalendar() reads the middle item of each visible column back into a
 * Calendar.
 */
package com.cyretor.qianlibrary.widget.wheelview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.example.qianlibrary.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelView extends FrameLayout {

    /**
     * These column views are looked up by id from the inflated layout in init(). Every forwarding
     * setter below calls into all six of them.
     */
    WheelView year;
    WheelView month;
    WheelView day;
    WheelView hour;
    WheelView minute;
    WheelView second;

    /**
     * The first year in the year wheel. The list runs from here up or down by intervalYear.
     */
    private int startYear;

    private boolean showYear;
    private boolean showMonth;
    private boolean showDay;
    private boolean showHour;
    private boolean showMinute;
    private boolean showSecond;
    /**
     * When true, each visible column draws its unit character beside the chosen item. When false,
     * the unit is cleared.
     */
    private boolean showUnite;

    private int choseYear;      //选择的年
    /**
     * Like Calendar.MONTH, this is zero-based, so the wheel label 01 maps to 0.
     */
    private int choseMonth;     //选择的月

    /**
     * This stays null until the first refresh(), which substitutes 100.
     */
    private Integer intervalYear;//年份显示间隔
    private boolean isReverseOrderYear;//年份递减

    public DateWheelView(Context context) {
        super(context);
        init(context, null);
    }

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this frame, wires the year and month listeners, sets the defaults
     * and fills all columns with a single refresh().
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_mlnx_date_chose, this);
        year = findViewById(R.id.year);
        month = findViewById(R.id.month);
        day = findViewById(R.id.day);
        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        second = findViewById(R.id.second);
        year.setWheelChoseChangeLis(new WheelChoseChangeLis() {
            @Override
            public void onChange(String select) {
                // Year labels are plain year numbers, so they parse straight to the year.
                choseYear = Integer.valueOf(select);
                refreshDay();
            }
        });
        month.setWheelChoseChangeLis(new WheelChoseChangeLis() {
            @Override
            public void onChange(String select) {
                // Subtracting 1 turns the two-digit label 01..12 into Calendar's zero-based month
                // 0..11.
                choseMonth = Integer.valueOf(select) - 1;
                refreshDay();
            }
        });

        showUnite = true;
        startYear = 2017;
        choseYear = 2017;
        choseMonth = 0;

        showYear = true;
        showMonth = true;
        showDay = true;
        showHour = true;
        showMinute = true;
        showSecond = true;

        refresh();
    }


    /**
     * Starts from the current moment, so any hidden column leaves the present value in its field.
     * Milliseconds are never overwritten.
     */
    public Calendar getChoseCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);     //重置日期为1，防止设置月份时日期溢出到下个月
        if (showYear) calendar.set(Calendar.YEAR, Integer.valueOf(year.getSelect()));
        if (showMonth) calendar.set(Calendar.MONTH, Integer.valueOf(month.getSelect()) - 1);
        if (showDay) calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day.getSelect()));
        if (showHour) calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour.getSelect()));
        if (showMinute) calendar.set(Calendar.MINUTE, Integer.valueOf(minute.getSelect()));
        if (showSecond) calendar.set(Calendar.SECOND, Integer.valueOf(second.getSelect()));
        return calendar;
    }

    public void setRecircle(boolean recircle) {
        year.setRecircle(recircle);
        month.setRecircle(recircle);
        day.setRecircle(recircle);
        hour.setRecircle(recircle);
        minute.setRecircle(recircle);
        second.setRecircle(recircle);
    }

    public void setYear(WheelView year) {
        this.year = year;
    }

    public void setChosePaint(Paint chosePaint) {
        year.setChosePaint(chosePaint);
        month.setChosePaint(chosePaint);
        day.setChosePaint(chosePaint);
        hour.setChosePaint(chosePaint);
        minute.setChosePaint(chosePaint);
        second.setChosePaint(chosePaint);
    }

    public void setNotChosePaint(Paint notChosePaint) {
        year.setNotChosePaint(notChosePaint);
        month.setNotChosePaint(notChosePaint);
        day.setNotChosePaint(notChosePaint);
        hour.setNotChosePaint(notChosePaint);
        minute.setNotChosePaint(notChosePaint);
        second.setNotChosePaint(notChosePaint);
    }

    public void setLinePaint(Paint linePaint) {
        year.setLinePaint(linePaint);
        month.setLinePaint(linePaint);
        day.setLinePaint(linePaint);
        hour.setLinePaint(linePaint);
        minute.setLinePaint(linePaint);
        second.setLinePaint(linePaint);
    }

    public void setUnitPaint(Paint unitPaint) {
        year.setUnitPaint(unitPaint);
        month.setUnitPaint(unitPaint);
        day.setUnitPaint(unitPaint);
        hour.setUnitPaint(unitPaint);
        minute.setUnitPaint(unitPaint);
        second.setUnitPaint(unitPaint);
    }

    public void setBgColor(int bgColor) {
        year.setBgColor(bgColor);
        month.setBgColor(bgColor);
        day.setBgColor(bgColor);
        hour.setBgColor(bgColor);
        minute.setBgColor(bgColor);
        second.setBgColor(bgColor);
    }

    /**
     * Show and hide flags take effect only on the next refresh().
     */
    public DateWheelView setShowYear(boolean showYear) {
        this.showYear = showYear;
        return this;
    }

    public DateWheelView setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
        return this;
    }

    public DateWheelView setShowDay(boolean showDay) {
        this.showDay = showDay;
        return this;
    }

    public DateWheelView setShowHour(boolean showHour) {
        this.showHour = showHour;
        return this;
    }

    public DateWheelView setShowMinute(boolean showMinute) {
        this.showMinute = showMinute;
        return this;
    }

    public DateWheelView setShowSecond(boolean showSecond) {
        this.showSecond = showSecond;
        return this;
    }

    /**
     * Also resets choseYear, so the next refresh() computes the day count for the new start year.
     */
    public DateWheelView setStartYear(int startYear) {
        this.startYear = startYear;
        choseYear = startYear;
        return this;
    }

    public DateWheelView setShowUnite(boolean showUnite) {
        this.showUnite = showUnite;
        return this;
    }

    public Integer getIntervalYear() {
        return intervalYear;
    }

    /**
     * 年份显示间隔
     *
     * @param intervalYear
     */
    public void setIntervalYear(Integer intervalYear) {
        this.intervalYear = intervalYear;
    }

    public boolean isReverseOrderYear() {
        return isReverseOrderYear;
    }

    /**
     * 年份逆序
     *
     * @param reverseOrderYear
     */
    public void setReverseOrderYear(boolean reverseOrderYear) {
        isReverseOrderYear = reverseOrderYear;
    }

    /**
     * Rebuilds the columns in the order year, month, day, hour, minute, second. A hidden column is
     * set to GONE and keeps its old data.
     */
    public void refresh() {
        if (showYear) {
            year.setVisibility(VISIBLE);
            if (showUnite) year.setUnit("年");
            else year.setUnit(null);
            year.setShowSize(3);
            List<String> list = new ArrayList<>();
            // The default is written back to the field, so later refreshes and getIntervalYear()
            // see 100.
            if (intervalYear == null) {
                intervalYear = 100;
            }
            // With startYear 2017 and intervalYear 100, the list holds 101 entries: 2017 up to
            // 2117, or 2017 down to 1917 when reversed.
            if (isReverseOrderYear()) {
                //递减
                for (int i = startYear; i >= startYear - intervalYear; --i) {
                    list.add(i + "");
                }
            } else {
                //递增
                for (int i = startYear; i <= startYear + intervalYear; ++i) {
                    list.add(i + "");
                }
            }
            year.setDatas(list);
            year.refresh();
        } else year.setVisibility(GONE);

        if (showMonth) {
            month.setVisibility(VISIBLE);
            if (showUnite) month.setUnit("月");
            else month.setUnit(null);
            month.setShowSize(3);
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= 12; ++i) {
                // %02d pads to two digits, so months read 01..12. The hour, minute and second
                // lists below use the same format.
                list.add(String.format("%02d", i));
            }
            month.setDatas(list);
            month.refresh();
        } else month.setVisibility(GONE);

        // The day column depends on choseYear and choseMonth, not on the month wheel's list. It is
        // rebuilt here and again whenever the year or month listener fires.
        refreshDay();

        if (showHour) {
            hour.setVisibility(VISIBLE);
            if (showUnite) hour.setUnit("时");
            else hour.setUnit(null);
            hour.setShowSize(3);
            List<String> list = new ArrayList<>();
            for (int i = 0; i <= 23; ++i) {
                list.add(String.format("%02d", i));
            }
            hour.setDatas(list);
            hour.refresh();
        } else hour.setVisibility(GONE);

        if (showMinute) {
            minute.setVisibility(VISIBLE);
            if (showUnite) minute.setUnit("分");
            else minute.setUnit(null);
            minute.setShowSize(3);
            List<String> list = new ArrayList<>();
            for (int i = 0; i <= 59; ++i) {
                list.add(String.format("%02d", i));
            }
            minute.setDatas(list);
            minute.refresh();
        } else minute.setVisibility(GONE);

        if (showSecond) {
            second.setVisibility(VISIBLE);
            if (showUnite) second.setUnit("秒");
            else second.setUnit(null);
            second.setShowSize(3);
            List<String> list = new ArrayList<>();
            for (int i = 0; i <= 59; ++i) {
                list.add(String.format("%02d", i));
            }
            second.setDatas(list);
            second.refresh();
        } else second.setVisibility(GONE);
    }

    /**
     * Rebuilds the day list from 01 to the month's length. For example, choseYear 2020 with
     * choseMonth 1 (February) gives 29 entries.
     */
    private void refreshDay() {
        if (showDay) {
            day.setVisibility(VISIBLE);
            if (showUnite) day.setUnit("日");
            else day.setUnit(null);
            day.setShowSize(3);
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= getDayOfMonth(); ++i) {
                list.add(String.format("%02d", i));
            }
            Logger.d("getDayOfMonth():" + getDayOfMonth());
            day.setDatas(list);
            day.refresh();
        } else day.setVisibility(GONE);
    }

    /**
     * Uses a fresh Calendar set to the current time. It pins the day to 1 before changing year and
     * month so the current day cannot carry the date into another month, then asks for the actual
     * maximum day.
     */
    private int getDayOfMonth() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, choseYear); // 年
        date.set(Calendar.MONTH, choseMonth);   // 月
        return date.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
