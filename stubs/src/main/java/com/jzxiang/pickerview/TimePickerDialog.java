package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the TimePickerDialog library (not served): a dialog with a title bar (cancel,
 * title, sure) over wheels of day, hour and minute between the builder's minimum and maximum time;
 * "sure" hands the chosen time, kept in that range, to the listener. Builder: b(int) button text
 * colour, c(int) title colour, d(int) title size in sp.
 */
public class TimePickerDialog extends DialogFragment {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    OnDateSetListener listener;
    String title = "";
    int themeColor = Color.WHITE;
    long min = System.currentTimeMillis();
    long max = min + 365 * DAY;
    int textColor = Color.DKGRAY;
    int titleColor = Color.BLACK;
    int textSize = 14;
    private NumberPicker day, hour, minute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(themeColor);
        TextView cancel = barText("取消", textColor, 0);
        TextView titleView = barText(title, titleColor, 1);
        TextView sure = barText("确定", textColor, 0);
        bar.addView(cancel);
        bar.addView(titleView);
        bar.addView(sure);
        root.addView(bar);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (listener != null) listener.onDateSet(this, chosen());
            dismiss();
        });

        Calendar first = dayStart(min);
        int days = (int) ((dayStart(max).getTimeInMillis() - first.getTimeInMillis() + DAY / 2) / DAY) + 1;
        String[] names = new String[days];
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        Calendar c = (Calendar) first.clone();
        for (int i = 0; i < days; i++) {
            names[i] = format.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(min);
        day = wheel(wheels, 0, days - 1, names, 0);
        hour = wheel(wheels, 0, 23, null, start.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, null, start.get(Calendar.MINUTE));
        root.addView(wheels);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The time on the wheels, kept between the minimum and the maximum. */
    long chosen() {
        Calendar c = dayStart(min);
        c.add(Calendar.DAY_OF_MONTH, day.getValue());
        c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        c.set(Calendar.MINUTE, minute.getValue());
        // The hour and minute wheels always span a whole day in this stub, so a time outside the
        // range is moved to its nearer edge when "sure" is pressed. The library instead narrows
        // those wheels on the first and last day.
        return Math.max(min, Math.min(max, c.getTimeInMillis()));
    }

    private static Calendar dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private TextView barText(String text, int color, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, int from, int to, String[] names, int value) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(from);
        wheel.setMaxValue(to);
        if (names != null) wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel);
        return wheel;
    }

    /** Builder. */
    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            dialog.themeColor = themeColor;
            return this;
        }

        /** The wheel set: day, hours and minutes is the one there is. */
        public Builder setType(Type type) {
            // The type is ignored in this stub, unlike the library, where it picks which wheels
            // are shown.
            return this;
        }

        public Builder setMinMillseconds(long minMillis) {
            dialog.min = minMillis;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillis) {
            dialog.max = maxMillis;
            return this;
        }

        public Builder b(int textColor) {
            dialog.textColor = textColor;
            return this;
        }

        public Builder c(int titleColor) {
            dialog.titleColor = titleColor;
            return this;
        }

        public Builder d(int textSize) {
            dialog.textSize = textSize;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
