package com.zalreto.tandou.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and lengths of time as the screens show them.
 */
public class DateUtil {

    /** A point in time (epoch milliseconds) in the given pattern. */
    public static String formatDate(long time, String pattern) {
        return TimeUtils.formatDateWithPattern(time, pattern);
    }

    /** A length of time in milliseconds in the given pattern, e.g. "mm:ss". */
    public static String formatDoubleDate(double millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date((long) millis));
    }

    /** A length of media time in microseconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String formatDuration(int micros) {
        return TimeUtils.formatDuration(micros / 1000000);
    }

    /** How long ago, given the milliseconds that have passed. */
    public static String formatRelativeTime(long elapsed) {
        long now = System.currentTimeMillis();
        return TimeDiffUtils.formatRelativeTime(now - elapsed, now);
    }
}
