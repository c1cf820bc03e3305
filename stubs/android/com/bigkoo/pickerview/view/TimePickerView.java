// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a dialog with one
// NumberPicker per column the type asks for (year, month, day, hour, minute, second), limited to the
// range (no start: year 1900; no end: 2100), starting at the set date or today; confirm reports the
// picked date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder mBuilder;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Calendar picked = Calendar.getInstance();
        if (mBuilder.date != null) picked.setTime(mBuilder.date.getTime());
        Calendar start = mBuilder.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = mBuilder.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        final Calendar min = start;
        final Calendar max = end;
        if (picked.after(max)) picked.setTime(max.getTime());
        if (picked.before(min)) picked.setTime(min.getTime());

        LinearLayout row = new LinearLayout(mBuilder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mBuilder.type[i]) continue;
            final int field = FIELDS[i];
            final String label = mBuilder.labels[i] == null ? "" : mBuilder.labels[i];
            NumberPicker picker = new NumberPicker(mBuilder.context);
            // The bounds of each column other than the year come from the date shown when the
            // dialog opens, and they do not follow later picks, so the day column keeps that
            // month's length. The library's wheels change the days to fit the chosen month and
            // narrow the months and days at the ends of the range.
            picker.setMinValue(field == Calendar.YEAR ? min.get(Calendar.YEAR) : picked.getActualMinimum(field));
            picker.setMaxValue(field == Calendar.YEAR ? max.get(Calendar.YEAR) : picked.getActualMaximum(field));
            picker.setValue(picked.get(field));
            picker.setWrapSelectorWheel(false);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Calendar counts months from 0; they show from 1.
                    return (field == Calendar.MONTH ? value + 1 : value) + label;
                }
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }

        new AlertDialog.Builder(mBuilder.context)
                .setTitle(mBuilder.titleText)
                .setView(row)
                .setCancelable(mBuilder.cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Day 1 first, so a month change cannot roll over into the next month.
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] != null) picked.set(FIELDS[i], pickers[i].getValue());
                        }
                        // A pick outside the range is brought back to its nearest end.
                        if (picked.after(max)) picked.setTime(max.getTime());
                        if (picked.before(min)) picked.setTime(min.getTime());
                        mBuilder.listener.onTimeSelect(picked.getTime(), null);
                    }
                })
                .show();
    }
}
