/*
 * Minute arithmetic on Date millisecond timestamps.
 */
package com.td.base.im.util;

import java.util.Date;

public class DateUtils {

    /**
     * Signed difference b - a in whole minutes.
     */
    public static long compareHourAndMinute(Date a, Date b) {
        // Integer division truncates toward zero: 90 seconds apart gives 1, and minus 90 seconds
        // gives -1.
        return (b.getTime() - a.getTime()) / 60000L;
    }

    public static Date addMinute(Date date, int minutes) {
        // The long factor 60000L widens minutes before the multiply, so large counts do not
        // overflow int.
        return new Date(date.getTime() + minutes * 60000L);
    }
}
