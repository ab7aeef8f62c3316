/*
 * The constructor gives each shown field a wheel, and a() builds the time from those wheels and
 * then clamps it into the range.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served): a wheel for each field that
 * setType shows (year, month, day, hour, minute, second), each followed by its label, starting at
 * setDate; a() reports the chosen time, kept within setRangDate, to the OnTimeSelectListener.
 * The fields not shown keep the values of setDate. Label centring and divider colour are taken
 * but the platform wheels draw their own.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(Builder b) {
        super(b.context, b.layoutRes, b.customListener);
        listener = b.listener;
        date = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        start = b.start;
        end = b.end;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) continue;
            int min, max;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = start != null ? start.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 100;
                    max = end != null ? end.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 100;
                    break;
                case Calendar.MONTH: min = 1; max = 12; break;
                // The day wheel always runs from 1 to 31, where the library's day wheel follows
                // the chosen month. Instead, a() caps the day at the chosen month's length, so 31
                // with February 2023 gives the 28th.
                case Calendar.DAY_OF_MONTH: min = 1; max = 31; break;
                case Calendar.HOUR_OF_DAY: min = 0; max = 23; break;
                default: min = 0; max = 59; break;
            }
            pickers[i] = addWheel(min, max, null, b.labels != null ? b.labels[i] : null);
            pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    public void a() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.MILLISECOND, 0);
        int day = pickers[2] != null ? pickers[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) c.set(Calendar.YEAR, pickers[0].getValue());
        if (pickers[1] != null) c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue());
        }
        // Picks outside the range are clamped only here, on a(), to the range's end. The wheels
        // still offer every month and day in the range's first and last years, which the library's
        // wheels would limit.
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        if (listener != null) listener.onTimeSelect(c.getTime(), root);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, start, end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Whether only the middle row shows the label. */
        public Builder a(boolean centerLabel) {
            return this;
        }

        /** The colour of the lines around the chosen row. */
        public Builder a(int dividerColor) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
