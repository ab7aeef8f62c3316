package com.jzxiang.pickerview.c;

/** Stand-in for TimePickerDialog's wheel set (not served), under its short name: day, hours and minutes. */
public enum a_2 {
    DAY_HOURS_MINS
}
