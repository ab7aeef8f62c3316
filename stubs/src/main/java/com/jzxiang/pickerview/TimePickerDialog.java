package com.jzxiang.pickerview;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * Stand-in for the TimePickerDialog library (not served) under its own names: the same dialog as
 * a_2 (day, hour and minute wheels between a minimum and a maximum), its builder's setters
 * handed on to a_2's builder.
 */
public class TimePickerDialog extends a_2 {

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();
        private final a_2.a_3 builder = new a_2.a_3(dialog);

        public Builder setCallBack(OnDateSetListener listener) {
            builder.a((picker, millis) -> listener.onDateSet((TimePickerDialog) picker, millis));
            return this;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder a(String title) {
            builder.a(title);
            return this;
        }

        public Builder a(int themeColor) {
            builder.a(themeColor);
            return this;
        }

        public Builder a(long minMillis) {
            builder.a(minMillis);
            return this;
        }

        public Builder b(long maxMillis) {
            builder.b(maxMillis);
            return this;
        }

        public Builder b(int textColor) {
            builder.b(textColor);
            return this;
        }

        public Builder c(int titleColor) {
            builder.c(titleColor);
            return this;
        }

        public Builder d(int textSize) {
            builder.d(textSize);
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
