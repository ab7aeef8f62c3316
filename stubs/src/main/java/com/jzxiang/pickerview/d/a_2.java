package com.jzxiang.pickerview.d;

/** Stand-in for TimePickerDialog's date listener (not served), under its short name: gets the chosen time in ms. */
public interface a_2 {
    void a(com.jzxiang.pickerview.a_2 timePickerView, long millseconds);
}
