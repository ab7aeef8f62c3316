package com.jzxiang.pickerview.data;

/** Stand-in for TimePickerDialog's wheel set (not served): day, hours and minutes. */
public enum Type {
    DAY_HOURS_MINS
}
